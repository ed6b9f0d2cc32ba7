/*
 * Lets an implementer hand out a FunctionType through getFunctionDelegate.
 */
package kotlin.jvm.internal;

import functions.FunctionType;

public interface g_2 {
	FunctionType getFunctionDelegate();
}
