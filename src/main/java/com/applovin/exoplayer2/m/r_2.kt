/*
 * Records an event time against the session held in Tracker. It decides whether the event
 * continues the current session, counts as an interruption or starts a new session, then stamps
 * and saves the session. Only kind 1 does this; the other kinds forward the three fields to static
 * helpers.
 */
package com.applovin.exoplayer2.m

import android.content.Context
import com.facebook.internal.f0_2
import com.facebook.z_2
import com.yandex.mobile.ads.impl.mo1
import logging.Logger
import tracking.Session
import tracking.Tracker

class r_2 : Runnable {
    @JvmField val activityName: Any?
    @JvmField val context: Any?
    @JvmField val timestamp: Long
    @JvmField val kind: Int

    /**
     * Sets kind to 1, the session branch. timestamp is in milliseconds, because run compares the
     * gap against a timeout in seconds multiplied by 1000.
     */
    constructor(timestamp: Long, context: Context?, activityName: String?) {
        this.kind = 1
        this.timestamp = timestamp
        this.activityName = activityName
        this.context = context
    }

    constructor(activityName: Any?, context: Any?, timestamp: Long, kind: Int) {
        this.kind = kind
        this.activityName = activityName
        this.context = context
        this.timestamp = timestamp
    }

    override fun run() {
        when (kind) {
            0 -> n_2.a_2.j(activityName as n_2.a_2, context, timestamp)
            1 -> {
                val timestamp = this.timestamp
                val activityName: String = activityName as String
                val appContext = context as Context?
                // Reading the field makes sure Tracker is initialized first
                val tag = Tracker.tag
                val session = Tracker.currentSession
                val lastEventTime: Long? = session?.lastEventTime
                // On the first event with no session, one is opened at this timestamp and its
                // start is logged; appContext must be non-null here or !! throws.
                if (Tracker.currentSession == null) {
                    Tracker.currentSession = Session(timestamp, null)
                    val counts = Logger.counts
                    Logger.logStart(activityName, Tracker.sessionKey, appContext!!)
                } else if (lastEventTime != null) {
                    val interruptionDurationMillis = timestamp - lastEventTime
                    val manager = f0_2.a
                    val settings = f0_2.b(z_2.b())
                    // A pause longer than the session timeout (60 s unless configured) starts a new session
                    if (interruptionDurationMillis > (settings?.b ?: 60) * 1000) {
                        val counts = Logger.counts
                        Logger.logEnd(activityName, Tracker.currentSession, Tracker.sessionKey)
                        Logger.logStart(activityName, Tracker.sessionKey, appContext!!)
                        Tracker.currentSession = Session(timestamp, null)
                    } else if (interruptionDurationMillis > 1000L) {
                        val current = Tracker.currentSession
                        if (current != null) {
                            current.interruptionCount++
                        }
                    }
                }
                // Every path, including a session whose lastEventTime was null, ends with the
                // session stamped with this event's time and saved.
                val current = Tracker.currentSession
                if (current != null) {
                    current.lastEventTime = timestamp
                }
                val latest = Tracker.currentSession
                if (latest != null) {
                    latest.save()
                }
            }

            else -> mo1.a_2.j(activityName as mo1.a_2, context, timestamp)
        }
    }
}
