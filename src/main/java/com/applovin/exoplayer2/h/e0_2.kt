/*
 * Packages a call with four arguments, an IOException and a flag into a Runnable, so the call can
 * be handed to another thread or handler and run later. kind picks the receiver: kind 1 resolves a
 * period id and notifies each registered observer, and the other kinds pass the same arguments, in
 * the same order, to static helpers.
 */
package com.applovin.exoplayer2.h

import com.facebook.ads.b_2
import com.yandex.mobile.ads.impl.fg0
import com.yandex.mobile.ads.impl.jc0
import com.yandex.mobile.ads.impl.uf0
import dispatch.Listeners
import events.Observer
import media.Period
import media.PeriodInfo
import media.Source
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

class e0_2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val error: IOException?,
    @JvmField val flag: Boolean,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                q_2.a_2.d(
                    first as q_2.a_2,
                    second as q_2,
                    third as j_2,
                    fourth as m_2,
                    error,
                    flag
                )
            }

            1 -> {
                first as PeriodInfo
                second as Listeners
                third as Source
                fourth as b_2
                // first's index and period are resolved into the id that each observer receives.
                val windowAndMediaPeriodId = second.resolve(first.index, first.period as Period?)
                val it =
                    (second.listeners as CopyOnWriteArraySet<*>).iterator()
                while (it.hasNext()) {
                    (it.next() as Observer).onError(windowAndMediaPeriodId, third, fourth, error, flag)
                }
            }

            else -> {
                fg0.a_2.b(
                    first as fg0.a_2,
                    second as fg0,
                    third as jc0,
                    fourth as uf0,
                    error,
                    flag
                )
            }
        }
    }
}
