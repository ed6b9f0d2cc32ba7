/*
 * Single-method mapping from one untyped value to another untyped value.
 */
package app.functional;

public interface ValueMapper {
	Object apply(Object value);
}
