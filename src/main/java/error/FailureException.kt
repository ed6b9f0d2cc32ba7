package error

import failure.FailureDetails

/**
 * An exception that carries the [reason] of a failure, optional [details] and an optional [errorCode].
 */
public class FailureException internal constructor(
    public val reason: FailureReason,
    message: String,
    cause: Throwable? = null,
    public val details: FailureDetails? = null,
    public val errorCode: String? = null,
) : RuntimeException(message, cause)
