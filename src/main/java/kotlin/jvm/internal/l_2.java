/*
 * Lambda base that stores its arity at construction and renders itself for toString through y_2.a,
 * rejecting a null result.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public abstract class l_2 implements h_2, Serializable {
	private final int arity;

	public l_2(int arity) {
		this.arity = arity;
	}

	@Override
	public int getArity() {
		return arity;
	}

	@Override
	@NotNull
	public String toString() {
		x_2.a.getClass();
		String renderLambdaToString = y_2.a(this);
		Intrinsics.checkNotNullExpressionValue(renderLambdaToString, "renderLambdaToString(this)");
		return renderLambdaToString;
	}
}
