package functions;

/**
 * A function of two values; the type of the operation that ContextSet.fold takes.
 */
public interface BinaryFunction {
}
