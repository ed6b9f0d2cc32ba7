package error;

/**
 * Creates a parse result.
 */
public interface ResultFactory {

    ParseResult create();
}
