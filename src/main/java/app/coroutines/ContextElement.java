/*
 * Keyed context element type with a constant INITIAL_VALUE, computed once as zero.
 */
package app.coroutines;

public interface ContextElement
extends KeyedElement {
	int INITIAL_VALUE = computeInitialValue();

	static int computeInitialValue() {
		return 0;
	}
}
