/*
 * Acts as the listener handed to primary. A status goes straight to listener. Headers from primary
 * start fallback with a ChainedCallListener, which merges primary's headers ahead of fallback's.
 */
package channel

import checks.Checks
import rpc.CallMethod

import java.util.concurrent.Executor

/**
 * 带上下文的调用包装：在 [context] 上下文中用 [owner] 的第二个凭证发起调用，
 * 收到的头经 [ChainedCallListener] 合并后交给 [listener]。
 */
internal class ContextualCall(
    private val owner: CompositeCredentials,
    private val method: CallMethod<*, *>,
    private val executor: Executor,
    private val listener: kotlin.jvm.internal.a0_2,
    private val context: CallContext,
) : kotlin.jvm.internal.a0_2() {
    init {
        Checks.checkNotNull(context, "context")
    }

    override fun v(status: CallStatus) {
        listener.v(status)
    }

    override fun g(headers: CallHeaders) {
        // The captured context is attached only around the fallback call, and the previous one is
        // restored in finally even if applyCredentials throws.
        val previous = context.attach()
        try {
            owner.fallback.applyCredentials(method, executor, ChainedCallListener(listener, headers))
        } finally {
            context.detach(previous)
        }
    }
}
