package functions;

/**
 * Marks a function value; h_2 adds its arity.
 */
public interface FunctionType {
}
