/*
 * A Runnable that carries four untyped slots and a mode number, and when run casts the slots back
 * to the types that mode expects before doing one deferred job. The secondary constructors fix the
 * mode and reorder their arguments into the fourth, first, second and third slots; the w_2/zs
 * constructor takes its mode from the caller. Modes 1 to 4 do their work inline: predicting an app
 * event for a clicked view, scheduling a transport event on a backend, fanning a media event out
 * to listeners, and initializing a docs client once a user task completes. The remaining modes
 * forward the slots to static helpers. A slot holding the wrong type, or null where a non-null
 * cast is used, makes run throw.
 */
package com.android.client

import app.remoteconfig.ScheduleCallback

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import auth.UserInfo

import com.applovin.exoplayer2.analytics.s_2
import com.facebook.z_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.yandex.mobile.ads.impl.fa0
import com.yandex.mobile.ads.impl.q2_2
import com.yandex.mobile.ads.impl.qp1
import com.yandex.mobile.ads.impl.vp1
import com.yandex.mobile.ads.impl.zs

import common.SdkGuard

import core.DocsClient

import docs.DocsSettings

import events.Listeners

import features.FeatureHelper

import imaging.ImageListener

import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutionException

import kotlin.jvm.internal.w_2

import media.MediaInfo
import media.Session

import models.ModelRunner
import models.ModelTask

import org.json.JSONObject

import playback.EventListener

import storage.EventStore

import suggestions.ClickTracker
import suggestions.PredictedEventLogger
import suggestions.PredictionStore

import transport.EventContext
import transport.EventContextImpl
import transport.EventRecord
import transport.runtime.EventUploader

import upload.HttpBackend

/**
 * The slots are public JVM fields with no type of their own, so only mode decides how run reads
 * them.
 */
class DispatchRunnable2(
    @JvmField val fourth: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val mode: Int
) : Runnable {
    /**
     * Stores the adapter in first, the JSON in second, the listener in third and the string in
     * fourth with mode 5, so run hands them back to IronSourceNativeAdAdapter.a in the order they
     * were given here.
     */
    constructor(
        first: IronSourceNativeAdAdapter?,
        second: JSONObject?,
        third: NativeAdSmashListener?,
        fourth: String?
    ) : this(fourth, first, second, third, 5)

    /**
     * Mode 0 records arguments for Unity.startWithActivity, which run calls with the same argument
     * order as this constructor.
     */
    constructor(fourth: String?, first: String?, third: Activity?, second: String?) : this(fourth, first, second, third, 0)

    /**
     * Here the caller picks the mode: run sends 8 to zs.e with an ImageView in third, and any mode
     * from 9 up goes to zs.f with an ImageListener.
     */
    constructor(first: w_2?, second: zs?, fourth: String?, third: Any?, mode: Int) : this(fourth, first, second, third, mode)

    /**
     * Mode 1 takes the view JSON as second, the button text as fourth, the click tracker as third
     * and the event key as first.
     */
    constructor(
        second: JSONObject?,
        fourth: String?,
        third: ClickTracker?,
        first: String?
    ) : this(fourth, first, second, third, 1)

    override fun run() {
        when (mode) {
            0 -> Unity.startWithActivity(fourth as String?, first as String?, third as Activity?, second as String?)
            1 -> {
                val view = second as JSONObject
                val buttonText = fourth as String
                val listener = third as ClickTracker
                val event = first as String
                val killThreads = ClickTracker.trackedViews
                // Every exception in the prediction path is caught below and dropped, so a failure
                // leaves nothing saved or logged.
                try {
                    val context = z_2.a()
                    // The name comes from z_2.d when it is set; otherwise it falls back to the
                    // label in the application info.
                    var applicationName: String?
                    try {
                        SdkGuard.ensureInitialized()
                        applicationName = z_2.d
                        if (applicationName == null) {
                            val ai = context.applicationInfo
                            // A labelRes of 0 means the label is not a string resource, so
                            // nonLocalizedLabel is used instead.
                            val stringId = ai.labelRes
                            applicationName =
                                if (stringId == 0) ai.nonLocalizedLabel.toString() else context.getString(stringId)
                        }
                    } catch (unused: Exception) {
                        // A failure while reading the name gives an empty string, so feature
                        // extraction still runs with an empty name.
                        applicationName = ""
                    }
                    // Lowercasing keeps the same app name producing the same features whatever its
                    // case.
                    val convertedStr = applicationName!!.lowercase(Locale.getDefault())
                    val r_buildingBlocks = FeatureHelper.denseFeatures(convertedStr, view)
                    val decodedEvent = FeatureHelper.textFeature(buttonText, listener.screenName, convertedStr)

                    // Without dense features there is no model input, so no prediction is stored
                    // for this event.
                    if (r_buildingBlocks != null) {
                        val orgLabels = ModelRunner.handlers
                        // Both arrays hold a single entry, so element 0 of the result is the label
                        // for this one click.
                        val f_predictedEvents = ModelRunner.predict(
                            ModelTask.MTML_APP_EVENT_PREDICTION,
                            arrayOf(r_buildingBlocks),
                            arrayOf(decodedEvent))
                        if (f_predictedEvents != null) {
                            val app = f_predictedEvents[0]
                            // The label is saved under the event key even when it is "other"; only
                            // a label other than "other" is passed on to the logger.
                            PredictionStore.save(event, app)
                            if (app != "other") {
                                val killThreads1 = ClickTracker.trackedViews
                                PredictedEventLogger.log(app, buttonText, r_buildingBlocks)
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
            2 -> {
                val uploader = fourth as EventUploader
                val context = first as EventContext?
                val callback = second as ScheduleCallback
                val record = third as EventRecord?
                val log = EventUploader.logger
                try {
                    // A missing backend logs a warning and hands the callback an
                    // IllegalArgumentException; a stored event hands it null.
                    val backend = uploader.backends.get((context as EventContextImpl).backendName)
                    if (backend == null) {
                        val message = String.format("Transport backend '%s' is not registered", (context as EventContextImpl).backendName)
                        log.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The record is decorated by the backend first, so the stored record
                        // already carries the backend's changes.
                        val decorated = (backend as HttpBackend).decorate(record)
                        val guard = uploader.guard
                        val task = s_2(uploader, context, decorated, 3)
                        (guard as EventStore).runLocked(task)
                        // Success is reported only after runLocked returns; a failure there is
                        // sent to the callback by the catch below.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    log.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
            3 -> {
                val session = fourth as Session
                val repository = first as Listeners
                val info = second as MediaInfo?
                val ad = third as com.facebook.ads.b_2?
                val event = repository.createEvent(session.id, info)
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during dispatch do not disturb this loop.
                for (observer in repository.holders as CopyOnWriteArraySet<*>) {
                    (observer as EventListener).onEvent(event, ad)
                }
            }
            4 -> {
                val client = fourth as DocsClient
                val source = first as TaskCompletionSource<*>
                val context = second as Context?
                val settings = third as DocsSettings?
                try {
                    // Tasks.await blocks this thread until the source task finishes and refuses to
                    // run on the main thread. A task failure arrives as ExecutionException, and
                    // both it and an interrupt are rethrown wrapped in RuntimeException.
                    client.initialize(context, Tasks.await(source.task) as UserInfo?, settings)
                } catch (e: InterruptedException) {
                    throw RuntimeException(e)
                } catch (e: ExecutionException) {
                    throw RuntimeException(e)
                }
            }
            // Modes 5 to 8 and the default pass the slots straight to static helpers, casting each
            // slot to its parameter type.
            5 -> IronSourceNativeAdAdapter.a(first as IronSourceNativeAdAdapter?, second as JSONObject?, third as NativeAdSmashListener?, fourth as String?)
            6 -> LevelPlayNativeAd.f(fourth as LevelPlayNativeAd?, first as AdapterNativeAdData?, second as AdapterNativeAdViewBinder?, third as AdInfo?)
            7 -> fa0.b(fourth as fa0?, first as vp1?, second as qp1?, third as q2_2?)
            8 -> zs.e(first as w_2?, second as zs?, fourth as String?, third as ImageView?)
            else -> zs.f(first as w_2?, second as zs?, fourth as String?, third as ImageListener?)
        }
    }
}
