/*
 * Wraps a Java class as a declaration container. Equality and hash depend only on that class, so
 * two wrappers of one Class are equal. toString appends a note that Kotlin reflection is
 * unavailable.
 */
package kotlin.jvm.internal;

public final class o_2 implements d_2 {
	public final Class c;

	public o_2(Class jClass) {
		Intrinsics.checkNotNullParameter(jClass, "jClass");
		Intrinsics.checkNotNullParameter("", "moduleName");
		this.c = jClass;
	}

	@Override
	public final Class a() {
		return this.c;
	}

	@Override
	public final boolean equals(Object other) {
		return other instanceof o_2 && Intrinsics.areEqual(this.c, ((o_2) other).c);
	}

	@Override
	public final int hashCode() {
		return this.c.hashCode();
	}

	@Override
	public final String toString() {
		return this.c.toString() + " (Kotlin reflection is not available)";
	}
}
