package bindings;

/**
 * What a class is bound to.
 */
public interface ClassBinding {
}
