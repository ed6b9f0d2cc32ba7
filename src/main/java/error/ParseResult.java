package error;

/**
 * The result of parsing a value.
 */
public interface ParseResult {
}
