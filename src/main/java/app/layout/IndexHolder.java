/*
 * Immutable wrapper around one int index, set once by the constructor.
 */
package app.layout;

public final class IndexHolder {
	public final int index;

	public IndexHolder(int index) {
		this.index = index;
	}
}
