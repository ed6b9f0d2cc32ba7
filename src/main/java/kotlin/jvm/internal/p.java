/*
 * Reference to ObjectUtils.getClassSimpleName bound to the given receiver, with a final flag
 * argument of 1. invoke casts this to ClassSimpleNameReference and returns its getValue, so a
 * subclass must implement that type.
 */
package kotlin.jvm.internal;

import callbacks.Action;
import reflection.ReflectedCallable;
import references.ClassSimpleNameReference;
import app.util.ObjectUtils;

public abstract class p extends r_2 implements Action {
	public p(Object obj) {
		super(obj, ObjectUtils.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
	}

	@Override
	public final ReflectedCallable computeReflected() {
		x_2.a.getClass();
		return this;
	}

	@Override
	public final Object invoke() {
		return ((ClassSimpleNameReference) this).getValue();
	}
}
