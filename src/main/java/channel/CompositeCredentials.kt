/*
 * applyCredentials runs primary with a ContextualCall as its listener. That wrapper runs fallback
 * once primary delivers headers.
 */
package channel

import checks.Checks
import credentials.RequestCredentials
import rpc.CallMethod

import java.util.concurrent.Executor

/**
 * 复合凭证：先应用 [primary]，再在其回调中应用 [fallback]，并合并两者产生的头。
 */
internal class CompositeCredentials(
    val primary: RequestCredentials,
    val fallback: RequestCredentials,
) : RequestCredentials() {
    init {
        Checks.checkNotNull(primary, "creds1")
    }

    override fun applyCredentials(method: CallMethod<*, *>, executor: Executor, listener: kotlin.jvm.internal.a0_2) {
        // The CallContext is captured here at call time, so fallback later runs in this context
        // even when primary answers after this method returns.
        val delegate = ContextualCall(this, method, executor, listener, CallContext.current())
        primary.applyCredentials(method, executor, delegate)
    }
}
