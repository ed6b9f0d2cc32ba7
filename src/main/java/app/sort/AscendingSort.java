/*
 * Shared singleton FlagHolder whose flag is false, the opposite of DescendingSort.
 */
package app.sort;

import app.state.FlagHolder;

public final class AscendingSort
extends FlagHolder {
	public static final AscendingSort INSTANCE = new AscendingSort();

	public AscendingSort() {
		super(false);
	}
}
