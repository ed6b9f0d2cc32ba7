// Stand-in for the Facebook SDK's profile holder: {@code d.y()} is the one instance, {@code c} the
// current profile (null until a profile is known).
package com.facebook;

public final class p0_2 {
    public static final p0_2 d = new p0_2();

    public Object c;

    public p0_2 y() {
        return this;
    }
}
