package failure

/**
 * Further facts about a failure, carried by error.FailureException.
 */
public interface FailureDetails
