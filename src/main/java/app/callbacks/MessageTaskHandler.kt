/*
 * Acts as a single callback object for many unrelated interfaces, with the integer kind choosing
 * which behavior a method runs and this0 holding the object that behavior works on. Each
 * constructor fixes the pair of kind and target, and each method casts this0 to the type it needs,
 * so a method only works on an instance built with a matching target. The largest path is
 * onComplete for kind 0, which applies fetched remote config values to the IvySdk tracker, fires
 * once-only events, and then notifies the listener in this0. displayMessage turns an in-app
 * message into JSON for a listener and chains a kind-1 instance onto the impression task. Other
 * members map a scheme to a port, build a cellular query string, read identifiers over a binder,
 * store pending ad holders in a registry, start a client stream request, and format header pairs
 * as text.
 */
package app.callbacks

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.view.View
import channel.RequestHeaders
import com.android.client.InAppMessageListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.model.MessageType
import com.ivy.IvySdk
import com.sherdle.universal.R
import com.sherdle.universal.providers.wordpress.ui.WordpressDetailActivity
import com.sherdle.universal.providers.wordpress.ui.WordpressPostList
import com.yandex.metrica.impl.interact.CellularNetworkInfo
import com.yandex.metrica.impl.ob.Ak
import com.yandex.metrica.impl.ob.Bk
import com.yandex.mobile.ads.impl.a9_2
import com.yandex.mobile.ads.impl.eh0
import com.yandex.mobile.ads.impl.s7_2
import com.yandex.mobile.ads.impl.yp1
import com.yandex.mobile.ads.impl.z8_2
import ads.analytics.InAppMessageTrigger
import actions.ActionParams
import adextras.AdExtras
import adrequest.AdRequestData
import adview.MonitoredView
import controller.Controller
import enums.Ordinals
import functions.FunctionProvider
import headers.HeadersBuilder
import id.ClientStream
import id.Endpoint
import id.StreamState
import impression.DisplayCallbacksImpl
import inappdisplay.InAppMessage
import inappmodel.BannerModel
import inappmodel.ImageOnlyModel
import inappmodel.MessageModel
import inappmodel.ModalModel
import listeners.StateListener
import loading.LoadListener
import logging.Logger
import mediation.AdUnitConfig
import mediation.MediationAdapter
import nativead.NativeAdHolder
import nativead.NativeAdListenerRelay
import oaid.OpenDeviceServiceConnection
import oaidservice.OpenDeviceIdentifierProxy
import oaidservice.OpenDeviceIdentifierService
import pager.PageCallback
import pager.PageController
import pager.PageListener
import pager.ScrollableViewPager
import pending.PendingEntry
import refresh.RefreshListener
import registration.RegistrationTask
import registry.AdRegistry
import rewarded.RewardedAdHolder
import rewarded.RewardedAdListener
import trace.Tracing
import transport.StreamListener
import v4.Encoding
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Because one class serves every interface, the meaning of each call depends entirely on which
 * constructor built the instance; most methods never check kind and only cast this0.
 */
class MessageTaskHandler : OnCompleteListener<Any?>, FirebaseInAppMessagingDisplay,
s7_2, eh0, RegistrationTask, StateListener, LoadListener, RefreshListener, MediationAdapter,
OnUserEarnedRewardListener, PageListener, PageCallback, com.yandex.metrica.e, Bk, StreamListener {

    /**
     * Holds an owner object, a WeakReference, an Array of header strings, or null (kind 5),
     * depending on the constructor; methods cast it without checking its type first.
     */
    @JvmField
    var this0: Any? = null
    constructor(functionProvider: FunctionProvider) {
        this.kind  = 16
        this.this0 = functionProvider
    }

    /**
     * Set only by constructors. Values the shown methods test are 0 (onComplete), 8 (refreshView),
     * 12 (onUserEarnedReward), 10, 11 and 13 (putMapEntry) and 29 (toString).
     */
    @JvmField
    var kind: Int = 0

    constructor(scrollableViewPager: ScrollableViewPager) {
        this.this0 = scrollableViewPager
        this.kind  = 18
    }

    constructor(thizz: Controller) {
        this.this0 = thizz
        this.kind  = 19
    }

    /**
     * General form used by displayMessage to chain a kind-1 handler and by the Endpoint and
     * PageController constructors (kinds 27 and 20).
     */
    constructor(instance: Any?, i: Int) {
        this.this0 = instance
        this.kind  = i
    }

    // kind 5 starts without a target, kind 17 with an empty headers builder
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 5) {
            if (kind != 17) {
                // Every kind other than 5 and 17 gets a new a9_2; readOpenDeviceIds later casts
                // this0 to that type.
                this.this0 = a9_2()
            } else {
                this.this0 = HeadersBuilder(7)
            }
        }
    }

    /**
     * A weak reference keeps this handler from holding the view alive; hasValidSession and
     * isAvailable return false once it has been collected.
     */
    constructor(e: MonitoredView?) {
        this.kind  = 3
        this.this0 = WeakReference(e)
    }

    /**
     * Kind 8 shows the detail screen's progress bar; every other kind treats this0 as a post list
     * and notifies its adapter so the list redraws.
     */
    override fun refreshView() {
        when(kind) {
            8 -> with(this.this0 as WordpressDetailActivity) {
                findViewById<View>(R.id.progessbar)
                    .visibility = View.VISIBLE
            }
            else -> with(this.this0 as WordpressPostList) {
                content.adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only kind 0 acts; for any other kind, including the kind-1 handler chained from
     * displayMessage, the completed task is ignored.
     */
    override fun onComplete(task: Task<Any?>) {
        when(kind) {
            0 -> {
                if (task.isSuccessful) {
                    val config = IvySdk.r
                    // Activation must come before the getters below, otherwise they would return
                    // the previously active values.
                    config.activate()
                    Logger.debug("IVYSDK", "Remote config fetched")
                    val vm = IvySdk.d
                    if (vm != null) {
                        val cfg = IvySdk.r
                        if (cfg != null) {
                            // A value of 0 or less, which is also what a missing key yields, keeps
                            // the tracker's existing threshold.
                            val threshold = cfg.getDouble("ad_ping_threshold")
                            if (threshold > 0.0) {
                                vm.adPingThreshold = threshold
                            }
                            val inAppMsgTriggers = cfg.getString("inapp_message_trigger")
                            if ("" != inAppMsgTriggers) {
                                try {
                                    // The trigger map is replaced on every successful parse, so
                                    // triggers removed remotely disappear; a malformed config
                                    // keeps the previous map.
                                    val triggers = java.util.HashMap<
                                            String, MutableList<InAppMessageTrigger>>()
                                    // Expected shape is action name to an object of step names to
                                    // a params object; the result is keyed by step, so
                                    // {"show":{"level_end":{}}} maps "level_end" to one trigger
                                    // for "show", and triggers from different actions on the same
                                    // step share a list.
                                    val actionsObj = JSONObject(inAppMsgTriggers)
                                    val actions = actionsObj.keys()
                                    while (actions.hasNext()) {
                                        val action = actions.next()
                                        // optJSONObject returns null for a non-object value, and
                                        // the keys() call then throws into the outer catch,
                                        // discarding the whole parse.
                                        val stepsObj = actionsObj.optJSONObject(action)
                                        val steps = stepsObj.keys()
                                        while (steps.hasNext()) {
                                            val step = steps.next()
                                            val params = stepsObj.optJSONObject(step)
                                            if (!triggers.containsKey(step)) {
                                                triggers[step] =
                                                    java.util.ArrayList()
                                            }
                                            val trigger = InAppMessageTrigger(action)
                                            // a broken extras object still keeps the trigger
                                            try {
                                                // An empty params object leaves extras unset; a null
                                                // params object throws here and is caught by the
                                                // inner catch, so the trigger is still added.
                                                if (params.length() != 0) {
                                                    trigger.extras =
                                                        java.util.HashMap<
                                                                String, Any>()
                                                    val paramsKeys = params.keys()
                                                    while (paramsKeys.hasNext()) {
                                                        val paramKey = paramsKeys.next()
                                                        val paramValue = params.opt(paramKey)
                                                        // opt returns null only for a missing key, so
                                                        // JSONObject.NULL values are stored as extras.
                                                        if (paramValue != null) {
                                                            trigger.extras[paramKey] = paramValue
                                                        }
                                                    }
                                                }
                                            } catch (e: Throwable) {
                                            }
                                            triggers[step]?.add(trigger)
                                        }
                                    }
                                    // Assigned only after every action and step parsed, so a
                                    // partial map is never published.
                                    vm.inAppMessageTriggers = triggers
                                } catch (e: Throwable) {
                                    Logger.error("event", "inapp_message_trigger parse exception", e)
                                }
                            }
                            val conversions = cfg.getString("inapp_conversions")
                            if ("" != conversions) {
                                Logger.debug("event", "inAppConversions >>> $conversions")
                                try {
                                    val conv = JSONArray(conversions)
                                    // An empty array leaves the previous map in place; otherwise a
                                    // new map sets each non-empty entry to 1, e.g. ["purchase",""]
                                    // becomes {purchase=1}.
                                    if (conv.length() > 0) {
                                        vm.inAppConversions = HashMap()
                                        for (c in (0 until conv.length())) {
                                            val v = conv.optString(c)
                                            if (v != null && "" != v) {
                                                vm.inAppConversions[v] = 1
                                            }
                                        }
                                    }
                                } catch (e: Throwable) {
                                }
                            }
                            val eventsStr = cfg.getString("remote_config_event")
                            if ("" != eventsStr) {
                                try {
                                    // A parse failure leaves the previous events object unchanged;
                                    // the same holds for the three JSON fields below.
                                    vm.remoteConfigEvents = JSONObject(eventsStr)
                                } catch (e: Throwable) {
                                }
                            }
                            val eventValues = cfg.getString("eventValues")
                            // "{}" is skipped as well, so an empty object can never replace
                            // existing eventValues.
                            if ("" != eventValues && "{}" != eventValues) {
                                try {
                                    vm.eventValues = JSONObject(eventValues)
                                } catch (e: Throwable) {
                                }
                            }
                            val adPingValues = cfg.getString("ad_paid_ping_values")
                            if ("" != adPingValues) {
                                try {
                                    vm.adPaidPingValues = JSONArray(adPingValues)
                                } catch (e: Throwable) {
                                }
                            }
                            val eventTargets = cfg.getString("event_targets")
                            if ("" != eventTargets) {
                                try {
                                    vm.eventTargets = JSONObject(eventTargets)
                                } catch (e: Throwable) {
                                }
                            }
                        } else {
                            // Only a warning is logged here; the event check below still runs and
                            // reads IvySdk.r directly.
                            Logger.warn("event", "RemoteConfig disabled")
                        }
                        // sends each configured event once, when all its remote values match
                        val tracker = IvySdk.d
                        val remoteConfig = IvySdk.r
                        try {
                            // The events object maps an event name to an object of remote config
                            // keys and the integer each must equal.
                            val events = tracker.remoteConfigEvents
                            if (events != null && events.length() != 0) {
                                val storage = tracker.storage
                                if (storage != null) {
                                    val eventNames = tracker.remoteConfigEvents.keys()
                                    while (eventNames.hasNext()) {
                                        val eventName = eventNames.next()
                                        if (eventName != null && "" != eventName) {
                                            val conditions = tracker.remoteConfigEvents.optJSONObject(eventName)
                                            // The stored "ev_" flag keeps each event to at most
                                            // one send across runs.
                                            if (storage.decodeBool("ev_$eventName", false)) {
                                                continue
                                            }
                                            // Every condition must match: {"ab_group":2} sends
                                            // only when getInt("ab_group") returns 2, and an event
                                            // with no conditions always sends; optInt turns a
                                            // non-numeric expected value into 0.
                                            var matched = true
                                            val conditionKeys = conditions.keys()
                                            while (conditionKeys.hasNext()) {
                                                val conditionKey = conditionKeys.next()
                                                if (remoteConfig.getInt(conditionKey) != conditions.optInt(conditionKey, 0)) {
                                                    matched = false
                                                    break
                                                }
                                            }
                                            if (matched) {
                                                tracker.logEvent(Bundle(), eventName)
                                                // The flag is written after logEvent, so if logging
                                                // throws the outer catch skips it and the event
                                                // stays eligible next time.
                                                storage.encode("ev_$eventName", true)
                                            }
                                        }
                                    }
                                    // The auto event is reached only when remoteConfigEvents is
                                    // non-empty and storage exists, and its "sent_" flag limits it
                                    // to one send.
                                    val autoEvent = remoteConfig.getString("auto_event_trigger")
                                    if ("" != autoEvent && !storage.decodeBool("sent_$autoEvent", false)) {
                                        tracker.logEvent(null, autoEvent)
                                        storage.encode("sent_$autoEvent", true)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            Logger.error("event", "checkRemoteConfigEvents exception", e)
                        }
                    }
                    // Runs on every successful fetch, even when IvySdk.d is null, with no
                    // once-only guard.
                    val triggerInAppMsgEvent = IvySdk.r
                        .getString("auto_inapp_message_event")
                    if ("" != triggerInAppMsgEvent) {
                        IvySdk.triggerInAppMessage(triggerInAppMsgEvent)
                    }
                    // The listener is called last, after all tracker fields have been updated.
                    val lis = (this.this0 as RemoteConfigUpdateListener)
                    lis.onRemoteConfigUpdated()
                } else {
                    // A failed fetch is only logged; the listener is not notified.
                    val e = task.exception
                    if (e != null) {
                        Logger.error("IVYSDK", "fetch remote config failed: ", e)
                    }
                }
            }
        }
    }

    /**
     * Kind 12 relays to a RewardedAdListener's callback and every other kind to a
     * NativeAdListenerRelay's; the RewardItem itself is not passed on.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        when (kind) {
            12 -> {
                val lx = this.this0 as RewardedAdListener
                lx.callback.onUserEarnedReward()
            } 
            else -> {
                val fx = this.this0 as NativeAdListenerRelay
                fx.callback.onUserEarnedReward()
            }
        }
    }

    /**
     * True only while the weakly held view still exists and yp1.b returns at least 1.
     */
    override fun hasValidSession(): Boolean {
        val e = (this.this0 as WeakReference<MonitoredView>).get()
        if (e != null) {
            val b = yp1.b(e)
            if (b >= 1) {
                return true
            }
        }
        return false
    }

    /**
     * Ordinal 0 gives 443 and 1 gives 80; any other ordinal throws an AssertionError that names
     * the scheme.
     */
    override fun getPort(): Int {
        val that = this.this0 as Endpoint
        return when (Ordinals.ordinal(that.scheme)) {
            0 -> 443
            1 -> 80
            else -> throw AssertionError(com.mbridge.msdk.foundation.b.a.b_2.u(that.scheme) + " not handled")
        }
    }


    /**
     * False once the view is collected; otherwise the negation of yp1.d.
     */
    override fun isAvailable(): Boolean {
        val e = (this.this0 as WeakReference<MonitoredView>).get()
        return e != null && !yp1.d(e)
    }

    /**
     * Waits for a binder service, then makes two raw binder calls: code 1 returns a string id and
     * code 2 an int treated as true when non-zero. Returns null on a timeout, a null id or any
     * exception.
     */
    fun readOpenDeviceIds(b_: OpenDeviceServiceConnection): z8_2? {
        try {
            val queue = b_.target as LinkedBlockingQueue<*>
            // poll returns null after five seconds without a service, which falls through to the
            // final return null.
            val connection = queue.poll(5, TimeUnit.SECONDS) as OpenDeviceIdentifierService?
            if (connection != null) {
                val endpoint = (connection as OpenDeviceIdentifierProxy).remote
                val data = Parcel.obtain();
                val reply = Parcel.obtain();
                val id: String?
                val enabled: Boolean
                try {
                    // The interface token must be written before any arguments, as the receiving
                    // side checks it first.
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    endpoint.transact(1, data, reply, 0);
                    // readException rethrows an exception sent back by the remote side; the outer
                    // catch turns it into a null result.
                    reply.readException();
                    id = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }


                val data1 = Parcel.obtain()
                val reply1 = Parcel.obtain()
                try {
                    data1.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    endpoint.transact(2, data1, reply1, 0);
                    reply1.readException();
                    enabled = 0 != reply1.readInt();
                } finally {
                    reply1.recycle();
                    data1.recycle();
                }
                this.this0 as a9_2
                // A null id gives null even when the second call succeeded.
                return id?.let { z8_2(it, enabled) }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Builds a query string from the cellular info and stores it in the CellularNetworkInfo held
     * by this0; when state.b() is null nothing is written.
     */
    override fun a(state: Ak) {
        val cellularInfo = state.b()
        if (cellularInfo != null) {
            val networkType = cellularInfo.m()
            val networkOperator = cellularInfo.n()
            val mnc = cellularInfo.l()
            val mcc = cellularInfo.k()
            val cid = cellularInfo.b()
            val lac = cellularInfo.e()
            val dbm = cellularInfo.p()
            // HashMap does not keep insertion order, so the pair order in the output is not fixed.
            val data: MutableMap<String, String?> = HashMap()
            data["network_type"] = networkType
            data["operator_name"] = networkOperator
            data["country_code"] = if (mcc != null) mcc.toString() else null
            data["operator_id"] = if (mnc != null) mnc.toString() else null
            data["cell_id"] = if (cid != null) cid.toString() else null
            data["lac"] = if (lac != null) lac.toString() else null
            data["signal_strength"] = if (dbm != null) dbm.toString() else null
            val stringBuilder: StringBuilder = StringBuilder("")
            var delimiter: String = ""
            for ((key, value) in data.entries) {
                // Null or empty values are dropped, and the delimiter is set only after the first
                // pair, so there is no leading "&"; with only network_type=LTE and
                // signal_strength=-90 present the result is those two pairs joined by "&".
                if (!TextUtils.isEmpty(value)) {
                    stringBuilder.append(delimiter)
                    delimiter = "&"
                    stringBuilder.append(key)
                        .append("=")
                        .append(value)
                }
            }
            val that = this.this0 as CellularNetworkInfo
            that.a = stringBuilder.toString()
        }
    }

    override fun clearRequest(adData: AdRequestData) {
        throw NullPointerException()
    }

    override fun initialize(context: Context?, adData: AdRequestData?, extrasMap: Any?, ignore1: Map<*, *>?, ignore2: Map<*, *>?) {
        extrasMap as AdExtras?
        this.this0 = null
        throw NullPointerException()
    }


    /**
     * Puts the pending holder into the registry's ads map under the unit's id, replacing any entry
     * for that id; kinds 10 and 11 expect a RewardedAdHolder, and 13 and every other kind a
     * NativeAdHolder.
     */
    fun putMapEntry() {
        when (kind) {
            10 -> {
                val that = this.this0 as PendingEntry
                ((that.registry as AdRegistry).ads as MutableMap<Any?, Any?>)[(that.unit as AdUnitConfig).unitId] = that.value as RewardedAdHolder
            }
            11 -> {
                val that = this.this0 as PendingEntry
                ((that.registry as AdRegistry).ads as MutableMap<Any?, Any?>)[(that.unit as AdUnitConfig).unitId] = that.value as RewardedAdHolder
            }
            13 -> {
                val that = this.this0 as PendingEntry
                ((that.registry as AdRegistry).ads as MutableMap<Any?, Any?>)[(that.unit as AdUnitConfig).unitId] = that.value as NativeAdHolder
            }
            else -> {
                val that = this.this0 as PendingEntry
                ((that.registry as AdRegistry).ads as MutableMap<Any?, Any?>)[(that.unit as AdUnitConfig).unitId] = that.value as NativeAdHolder
            }
        }
    }

    /**
     * Banner messages and unknown types return before the listener is called or any impression is
     * recorded.
     */
    override fun displayMessage(inAppMessage: MessageModel, w_: InAppMessage) {
        try {
            Logger.debug("IVYSDK", "display In App Messenger")
            val messageType = inAppMessage.messageType
            if (messageType == MessageType.BANNER &&
                inAppMessage is BannerModel) {
                // banner messages are not shown
                return
            }

            val metadata = inAppMessage.campaignMetadata
            val messageId = if (metadata != null) metadata.campaignId else ""
            // Callbacks are stored before the content checks, so a message that later returns
            // early for a "dummy" action stays registered in C.
            IvySdk.C.put(messageId, w_)

            val message = JSONObject()
            message.put("id", messageId)
            if (messageType == MessageType.MODAL &&
                inAppMessage is ModalModel) {
                val msg = inAppMessage as ModalModel
                message.put("title", msg.title.text)
                if (msg.body != null) {
                    message.put("body", msg.body.text)
                }
                // The image is added only when its URL is non-null and non-empty.
                if (msg.image?.imageUrl?.let { "" != it } == true) {
                    message.put("image", msg.image.imageUrl)
                }
                msg.action?.let {
                    // A modal action whose URL contains "dummy" ends the method without notifying
                    // the listener; unlike the image-only branch, a null URL is not rejected here.
                    if (it.actionUrl != null && it.actionUrl.contains("dummy")) {
                        return
                    }
                    message.put("action", it.actionUrl)
                    message.put("action_params", ActionParams.parse(it.actionUrl))
                    // The action is stored under the same id as the display callbacks in C.
                    IvySdk.D.put(messageId, it)
                }
            } else if (messageType == MessageType.IMAGE_ONLY &&
                inAppMessage is ImageOnlyModel) {
                val msg = inAppMessage as ImageOnlyModel
                if (msg.image.imageUrl?.let { "" != it } == true) {
                    message.put("image", msg.image.imageUrl)
                }
                msg.action?.let {
                    // Image-only messages also stop on a null action URL.
                    if (it.actionUrl == null || it.actionUrl.contains("dummy")) {
                        return
                    }
                    message.put("action", it.actionUrl)
                    message.put("action_params", ActionParams.parse(it.actionUrl))
                    IvySdk.D.put(messageId, it)
                }
            }
            else {
                Logger.warn("IVYSDK", "unknown inapp message type")
                return
            }
            // The listener may be null, in which case only the impression is recorded; the
            // impression task gets a new kind-1 handler, which onComplete does nothing for.
            Logger.debug("IVYSDK", "Inappmessage>>> $message")
            (this.this0 as InAppMessageListener?)
                ?.messageDisplayed(messageId, message.toString())
            ((w_ as DisplayCallbacksImpl).impressionTask() as Task<Any?>)
            .addOnCompleteListener(MessageTaskHandler(this, 1))
        } catch (e: Throwable) {
            // Any exception, including a failed cast of this0 or w_, is logged and swallowed, so
            // the caller never sees it.
            Logger.error("IVYSDK", "display in app message exception", e)
        }
    }

    /**
     * With a payload, the stream switches to GET and the payload, URL-safe encoded, becomes the
     * query, so method "Ping" yields "/Ping?" followed by the encoding; without one the path is
     * just "/Ping".
     */
    fun sendRequest(
        query: RequestHeaders,
        byte: ByteArray?) {
        // Tracing.end sits in finally so begin and end stay paired even when starting the stream
        // throws.
        Tracing.begin()
        var uri = "/"+(this.this0 as ClientStream).method.name
        if (byte != null) {
            (this.this0 as ClientStream).useGet=true
            uri = StringBuilder(uri)
                .append("?")
                .append(Encoding.urlSafe.encode(byte))
                .toString()
        }
        try {
            // Starting under the state's own lock keeps it from interleaving with other code that
            // takes the same lock.
            synchronized((this.this0 as ClientStream).state.lock) {
                StreamState.start(
                    (this.this0 as ClientStream).state, query, uri)
            }
        }
        finally {
            Tracing.end()
        }
    }

    /**
     * Kind 27 is the instance getPort expects, holding the Endpoint as this0.
     */
    constructor(i_: Endpoint?) : this(i_, 27)

    /**
     * Kind 20 holds the PageController as this0.
     */
    constructor(l_: PageController?) : this(l_, 20)

    /**
     * The Int argument is ignored; the result is the same as the single-argument constructor.
     */
    constructor(a_: HeadersBuilder, i: Int) : this(a_)
    {
        this.kind   = 29
    }

    constructor(a_: HeadersBuilder)
    {
        this.kind   = 29
        // toTypedArray copies the list, so later changes to the builder do not alter this
        // instance's text.
        this.this0 = (a_.namesAndValues as List<String?>).toTypedArray()
    }

    override fun toString(): String {
        when (kind) {
            29 -> {
                // one "name: value" line per pair
                val buffer = StringBuilder()
                // Integer division drops an unpaired trailing entry, so ["Host","a","Accept"]
                // prints only "Host: a" followed by a newline.
                val end = (this.this0 as Array<*>).size / 2
                for (i in 0 until end) {
                    buffer.append((this.this0 as Array<*>)
                                          .getOrNull(i * 2)).append(": ")
                        .append((this.this0 as Array<*>)
                                        .getOrNull((i * 2) + 1)).append("\n")
                }
                return buffer.toString()
            }
            else -> {
                // Every kind except 29 uses the default Object text.
                return super.toString()
            }
        }
    }


}
