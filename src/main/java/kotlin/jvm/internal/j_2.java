/*
 * Gives i_2 two shortcuts: no receiver with an explicit final int, or an explicit receiver with
 * that int set to 0.
 */
package kotlin.jvm.internal;

public class j_2 extends i_2 {
	public j_2(int i, Class owner, String s, String s2, int i2) {
		super(i, c.NO_RECEIVER, owner, s, s2, i2);
	}

	public j_2(int i, Object o, Class c, String s, String s2) {
		super(i, o, c, s, s2, 0);
	}
}
