/*
 * Describes one fixed function reference as a set of final fields: no receiver (c.NO_RECEIVER),
 * owner HistogramFilterSet, name "<init>" and a JVM descriptor for a four-argument constructor.
 * getArity returns h, which is 0. equals and hashCode cover all seven fields, and toString hands
 * the object to y_2.a.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

import histogram.HistogramFilterSet;

public abstract class a_2 implements h_2, Serializable {
	public final Object c_3;
	public final Class d;
	public final String e;
	public final String f;
	public final boolean g;
	public final int h;
	public final int i;

	/**
	 * This is the only constructor and every field is final, so each a_2 instance holds the same
	 * values, and equals treats any two of them as equal.
	 */
	public a_2() {
		Object o = c.NO_RECEIVER;
		this.c_3 = o;
		this.d = HistogramFilterSet.class;
		this.e = "<init>";
		this.f = "<init>(Lcom/yandex/div/histogram/HistogramFilter;Lcom/yandex/div/histogram/HistogramFilter;Lcom/yandex/div/histogram/HistogramFilter;Lcom/yandex/div/histogram/HistogramFilter;)V";
		this.g = false;
		this.h = 0;
		this.i = 0;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof a_2)) return false;
		a_2 other = (a_2) o;
		boolean isTopLevelOther = other.g;
		// The receiver and owner are compared through Intrinsics.areEqual, which accepts null; the
		// name and signature strings use String.equals directly.
		return this.g == isTopLevelOther && this.h == other.h && this.i == other.i && Intrinsics.areEqual(this.c_3, other.c_3) && Intrinsics.areEqual(this.d, other.d) && this.e.equals(other.e) && this.f.equals(other.f);
	}

	@Override
	public final int getArity() {
		return this.h;
	}

	@Override
	public final int hashCode() {
		Object receiver = this.c_3;
		// Folds the fields into the hash in the same order equals checks them, multiplying by 31
		// at each step; a null receiver or owner counts as 0.
		int i = (receiver != null ? receiver.hashCode() : 0) * 31;
		Class owner = this.d;
		int i1 = (i + (owner != null ? owner.hashCode() : 0)) * 31;
		int b = androidx.fragment.app.a_2.b(this.e, i1, 31);
		// The g flag adds 1231 or 1237, the same values Boolean.hashCode uses, before arity h and
		// then i are mixed in.
		return ((androidx.fragment.app.a_2.b(this.f, b, 31) + (this.g ? 1231 : 1237)) * 31 + this.h) * 31 + this.i;
	}

	@Override
	public final String toString() {
		x_2.a.getClass();
		return y_2.a(this);
	}
}
