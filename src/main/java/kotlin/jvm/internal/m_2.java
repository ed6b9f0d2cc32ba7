/*
 * Mutable property reference built with no receiver offset (final super argument 0). evaluate
 * forwards to getReflected(), and computeReflected returns this. invoke never returns normally,
 * because throw null raises NullPointerException.
 */
package kotlin.jvm.internal;

import reflection.MutableProperty;
import reflection.ReflectedCallable;

public abstract class m_2 extends r_2 implements MutableProperty {
	public m_2(Object obj, Class cls, String str, String str2) {
		super(obj, cls, str, str2, 0);
	}

	@Override
	public final void evaluate() {
		((m_2) (MutableProperty) getReflected()).evaluate();
	}

	@Override
	public final ReflectedCallable computeReflected() {
		x_2.a.getClass();
		return this;
	}

	@Override
	public final Object invoke(Object obj) {
		((n_2) this).evaluate();
		throw null;
	}
}
