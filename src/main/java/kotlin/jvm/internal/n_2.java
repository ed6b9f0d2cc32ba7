/*
 * Concrete mutable property reference whose receiver is always c.NO_RECEIVER.
 */
package kotlin.jvm.internal;

public final class n_2 extends m_2 {
	public n_2(Class cls, String str, String str2) {
		super(c.NO_RECEIVER, cls, str, str2);
	}
}
