/*
 * FunctionType that also reports its arity as an int through getArity.
 */
package kotlin.jvm.internal;

import functions.FunctionType;

public interface h_2 extends FunctionType {
	int getArity();
}
