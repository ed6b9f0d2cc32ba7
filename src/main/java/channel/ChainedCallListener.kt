/*
 * v passes the status through unchanged. g combines headers in a fixed order, second first and
 * then the incoming ones, before it forwards them.
 */
package channel

/**
 * 链式调用监听器：把 [second] 与收到的头合并后转发给 [first]。
 */
internal class ChainedCallListener(
    private val first: kotlin.jvm.internal.a0_2,
    private val second: CallHeaders,
) : kotlin.jvm.internal.a0_2() {
    override fun v(status: CallStatus) {
        first.v(status)
    }

    override fun g(headers: CallHeaders) {
        CallHeaders().apply {
            merge(second)
            merge(headers)
            first.g(this)
        }
    }
}
