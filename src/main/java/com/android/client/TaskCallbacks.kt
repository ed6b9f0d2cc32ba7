/*
 * One class implements many single-method callback interfaces, and the mode set at construction
 * picks what the invoked method does. A caller passes an instance wherever one of these interfaces
 * is needed, so only the method that caller invokes matters. In most methods a few modes get their
 * own branch and every other mode falls to the else branch. The Task continuation turns task
 * results or failures into values, nulls or DocsExceptions. apply maps cursors, wrappers, lists,
 * items and messages. accepts, test and isValid act as predicates.
 */
package com.android.client

import android.database.Cursor
import android.text.TextUtils

import app.remoteconfig.ConfigEntry

import async.MaybeResult

import auth.UserInfo

import channel.CallError
import channel.CallFailure
import channel.CallHandle

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.q_2
import com.yandex.mobile.ads.impl.cm

import common.ContentWrapper
import common.DataWrapper

import core.QueryHolder

import docs.DocsException
import docs.ErrorCode

import documents.Track

import enums.EnumCodes

import features.FeatureHelper

import flows.EmptySource
import flows.ListSource

import ids.IdException

import java.io.ByteArrayOutputStream
import java.io.IOException

import messages.Item

import payload.Message

import persistence.StoreFunction

import reactive.Condition
import reactive.Handler
import reactive.Operation

import results.Signals

import streams.Callback
import streams.Matcher

import tokens.TokenResult

import util.Ordering
import util.ValueListener
import util.ValueMapper

import widgets.Selectable

/**
 * mode is the only state and never changes; every override except then(Any?) and onValue reads it.
 */
class TaskCallbacks(@JvmField val mode: Int) : OnSuccessListener<Any?>,
    StoreFunction, Continuation<Any?, Any?>,
    Callback, Condition, Handler, Operation, ValueListener, SuccessContinuation<Any?, Any?>, cm, Matcher,
    ValueMapper, OnSkuDetailsListener {
    /**
     * Mode 3 returns a found track. A missing track gives null when its state matches code 3 and
     * throws UNAVAILABLE for any other state.
     */
    override fun then(task: Task<Any?>): Any? {
        when (mode) {
            3 -> {
                val track = task.result as Track
                if (track.isFound()) {
                    return track
                }

                if (EnumCodes.equal(track.state, 3)) {
                    return null
                }
                throw DocsException("Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)",
                    ErrorCode.UNAVAILABLE)
            }
            9 -> {
                if (task.isSuccessful) {
                    return task.result as Void?
                }
                // CallFailure and CallError carry a status that Ordering.toException turns into an
                // exception. A DocsException is rethrown as it is, and anything else is wrapped as
                // UNKNOWN with the original as its cause.
                var exception = task.exception
                if (exception is CallFailure) {
                    exception = Ordering.toException(exception.status)
                } else if (exception is CallError) {
                    exception = Ordering.toException(exception.status)
                }
                if (exception is DocsException) {
                    throw exception
                }
                throw DocsException(exception!!.message, ErrorCode.UNKNOWN, exception)
            }
            11 -> {
                if (task.isSuccessful) {
                    return (task.result as TokenResult).token
                }
                // An IdException becomes a null token, while any other failure is rethrown
                // unchanged.
                val exception = task.exception
                if (exception !is IdException) {
                    throw exception!!
                } else {
                    return null
                }
            }
            // Mode 26 returns 403 without reading the task, and every other mode returns -1.
            26 -> return 403
            else -> return -1
        }
    }

    /**
     * Every branch gives the same result: true for a non-empty string, false for an empty one. A
     * null or non-string argument throws.
     */
    override fun accepts(p0: Any?): Boolean {
        when (mode) {
            6 -> return (p0 as String).length >= 1
            10 -> return (p0 as String).length >= 1
            12 -> return (p0 as String).length >= 1
            13 -> return (p0 as String).length >= 1
            14 -> return (p0 as String).length >= 1
            16 -> return (p0 as String).length >= 1
            17 -> return (p0 as String).length >= 1
            18 -> return (p0 as String).length >= 1
            20 -> return (p0 as String).length >= 1
            21 -> return (p0 as String).length >= 1
            22 -> return (p0 as String).length >= 1
            23 -> return (p0 as String).length >= 1
            24 -> return (p0 as String).length >= 1
            0 -> return (p0 as String).length >= 1
            1 -> return (p0 as String).length >= 1
            2 -> return (p0 as String).length >= 1
            3 -> return (p0 as String).length >= 1
            4 -> return (p0 as String).length >= 1
            else -> return (p0 as String).length >= 1
        }
    }

    /**
     * Every mode makes the same call, so the mode has no effect here.
     */
    override fun run() {
        when (mode) {
            13 -> FeatureHelper.markDone()
            14 -> FeatureHelper.markDone()
            else -> FeatureHelper.markDone()
        }
    }

    override fun apply(p0: Any?): Any? {
        when (mode) {
            1 -> return (p0 as QueryHolder).query()
            // Modes 4 to 7 read column 0 as a long, so the cursor must already sit on a row.
            4 -> return (p0 as Cursor).getLong(0)
            5 -> return (p0 as Cursor).getLong(0)
            6 -> return (p0 as Cursor).getLong(0)
            7 -> return (p0 as Cursor).getLong(0)
            15 -> return (p0 as ContentWrapper).getContent()
            16 -> {
                // A null list fails with "source is null"; a non-null list is wrapped in a
                // ListSource with argument 1.
                val list = p0 as List<*>?
                if (list == null) {
                    throw NullPointerException("source is null")
                }
                return ListSource(list, 1)
            }
            17 -> return (p0 as DataWrapper).getData()
            18 -> {
                val messageType = (p0 as Item).content()
                val code = EnumCodes.ordinal(messageType.typeCode())
                // Only type ordinals 0 to 3 keep the item, wrapped in MaybeResult. Any other
                // ordinal calls markDone and returns the shared empty source.
                if (code != 0 && code != 1 && code != 2 && code != 3) {
                    FeatureHelper.markDone()

                    return EmptySource.INSTANCE
                }

                return MaybeResult.of(p0)
            }

            22 -> return Signals.COMPLETE
            25 -> return p0 as ByteArray
            else -> {
                val message = p0 as Message
                // q_2.a must be set, or the !! throws. An IOException during encoding is dropped,
                // so whatever bytes were written are still returned.
                val encoder = q_2.a!!
                val out = ByteArrayOutputStream()
                try {
                    encoder.F(message, out)
                } catch (unused: IOException) {
                }
                return out.toByteArray()
            }
        }
    }

    override fun test(p0: Any?): Boolean {
        return when (mode) {
            20 -> !(p0 as Boolean)
            23 -> {
                val spec = p0 as ConfigEntry

                // Both the key and the source id must be non-empty; TextUtils.isEmpty counts null
                // as empty.
                return !TextUtils.isEmpty(spec.key) && !TextUtils.isEmpty(spec.source.id)
            }

            else -> !(p0 as Boolean)
        }
    }

    override fun onReceived() {
        // The mode itself is passed on as the argument.
        Unity.onSkuDetailsReceived(mode)
    }

    override fun onSuccess(p0: Any?) {
        when (mode) {
            8 -> (p0 as CallHandle).start()
            else -> FeatureHelper.markSucceeded()
        }
    }

    /**
     * Ignores its input and returns an already completed task whose result is null.
     */
    override fun then(p0: Any?): Task<Any?> {
        return Tasks.forResult(null)
    }

    override fun accept(p0: Any?) {
        (p0 as Selectable).select(mode)
    }

    /**
     * Every mode returns true only for a non-empty list, and a null list throws through !!.
     */
    override fun isValid(p0: List<*>?): Boolean {
        when (mode) {
            7 -> return p0!!.isNotEmpty()
            8 -> return p0!!.isNotEmpty()
            25 -> return p0!!.isNotEmpty()
            26 -> return p0!!.isNotEmpty()
            27 -> return p0!!.isNotEmpty()
            else -> return p0!!.isNotEmpty()
        }
    }

    override fun onValue(event: UserInfo) {
        val event = event as String
    }
}
