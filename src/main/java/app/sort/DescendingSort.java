/*
 * Shared singleton FlagHolder whose flag is true, the opposite of AscendingSort.
 */
package app.sort;

import app.state.FlagHolder;

public final class DescendingSort
extends FlagHolder {
	public static final DescendingSort INSTANCE = new DescendingSort();
	
	public DescendingSort() {
		super(true);
	}
}
