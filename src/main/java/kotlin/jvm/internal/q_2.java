/*
 * Read-only property reference with no receiver; evaluate forwards to the reflected Property, and
 * invoke always throws after evaluating.
 */
package kotlin.jvm.internal;

import reflection.Property;
import reflection.ReflectedCallable;

public final class q_2 extends r_2 implements Property {
	public q_2(Class cls, String str, String str2) {
		super(c.NO_RECEIVER, cls, str, str2, 0);
	}

	@Override
	public final void evaluate() {
		((Property) getReflected()).evaluate();
	}

	@Override
	public final ReflectedCallable computeReflected() {
		x_2.a.getClass();
		return this;
	}

	@Override
	public final Object invoke(Object obj) {
		evaluate();
		throw null;
	}
}
