/*
 * FlagHolder that pairs a caller-given value with its descending flag.
 */
package app.sort;

import app.state.FlagHolder;

public final class ValueSort
extends FlagHolder {
	public final Object value;
	
	public ValueSort(Object value, boolean descending) {
		super(descending);
		this.value = value;
	}
}
