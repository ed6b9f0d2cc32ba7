package error

/**
 * Why a [FailureException] was raised.
 */
public interface FailureReason
