/*
 * Subclasses supply the name, priority, availability and config parsing. The base class fixes
 * equality and the text form so no subclass can change them.
 */
package channel

import describe.Describer

/**
 * 调度策略的抽象基类：提供策略名称、优先级与可用性，并通过 [parseConfig] 解析配置。
 * 实例按引用判等。
 */
public abstract class SchedulingPolicy internal constructor() : kotlin.jvm.internal.a0_2(null) {

    /**
     * 策略名称。
     */
    public abstract val policy: String

    /**
     * 优先级数值。
     */
    public abstract val priority: Int

    /**
     * 指示该策略是否可用。
     */
    public abstract val isAvailable: Boolean

    /**
     * 解析配置对象，返回解析结果。
     */
    public abstract fun parseConfig(config: Map<*, *>): ConfigResult

    /**
     * Equality is identity, so two policies with equal fields are still distinct keys in maps and
     * sets.
     */
    final override fun equals(other: Any?) = this === other

    final override fun hashCode() = super.hashCode()

    /**
     * 返回包含策略名称、优先级和可用性的字符串表示。
     */
    final override fun toString() = Describer.of(this).run {
        // Entries go in the order policy, priority, available, and priority is turned into a
        // string first.
        addObject(policy, "policy")
        addString("$priority", "priority")
        addBoolean("available", isAvailable)
        toString()
    }
}
