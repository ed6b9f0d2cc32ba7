/*
 * Routes many unrelated callback interfaces through one class, where the integer kind chosen by a
 * constructor decides what each method does and what primary and secondary hold. Behaviours
 * include App Set ID lookup through Play services, jsoup-style node visiting for text extraction
 * or HTML output, subchannel state handling for outlier detection and round-robin balancing,
 * header validation, HTTP/2 frame logging, purchase and Facebook result forwarding, and a
 * per-event listener registry. Constructors fill the two fields, and methods cast them to the
 * types their kind expects. Calling a method on an instance built for another kind therefore
 * throws at the first cast.
 */
package app.callbacks

import android.app.job.JobParameters
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView

import appsetid.AppSetIdListener
import appsetid.AppSetIdRetriever
import appsetid.AppSetIdScope

import balancer.OutlierDetectionSubchannel
import balancer.Ref
import balancer.RoundRobinLoadBalancer

import billing.BillingHelper

import com.android.billingclient.api.Purchase
import com.android.client.FriendFinderListener
import com.android.client.ShareResultListener
import com.facebook.appevents.f_2
import com.facebook.FacebookCallback
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ivy.IvySdk
import com.mbridge.msdk.foundation.b.a.b_2
import com.yandex.metrica.ConfigurationJobService
import com.yandex.metrica.impl.ob.O6

import common.Preconditions

import errors.SerializationException

import events.EventListener

import framing.Settings

import function.Provider

import headers.HeadersBuilder

import http2.ErrorCode

import image.ImageCallback

import loader.LoadCallback

import logging.LogUtil

import nodes.Element
import nodes.Node
import nodes.OutputSettings
import nodes.TextNode

import purchase.VerifyCallback

import rpc.Attributes
import rpc.ConnectivityState
import rpc.ConnectivityStateInfo
import rpc.EquivalentAddressGroup
import rpc.ManagedRunnable
import rpc.Subchannel
import rpc.SubchannelStateListener

import select.NodeVisitor

import startup.Initializer

import transport.ClientTransport
import transport.SettingParams

import java.io.IOException
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.EnumMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import java.util.logging.Logger

import okio.Buffer
import okio.ByteString

// kind selects which behaviour each callback method performs
class MultiTypeHandler(@JvmField var kind:Int, @JvmField var primary:Any?, @JvmField var secondary:Any?):LoadCallback,ImageCallback, OnCompleteListener<AppSetIdInfo>, AppSetIdRetriever,
    O6, SubchannelStateListener,VerifyCallback,NodeVisitor,FacebookCallback{

    /**
     * Leaves both fields null; the second argument is not read.
     */
    constructor(kind: Int, unused: Int) : this(kind, null, null)

    /**
     * Kind 7 keeps the view but leaves secondary null, so requestFocusIfVisible does nothing until
     * secondary is set.
     */
    constructor(ownerView: View) : this(7, ownerView, null)

    /**
     * Kind 8; reset on this kind nulls secondary, so a later lazyValue call recomputes it from
     * primary.
     */
    constructor(initializer: Initializer) : this(8, initializer, null)

    constructor(value: Int?, fallbackValue: Number) : this(9, value, fallbackValue)

    /**
     * The arguments arrive as secondary, primary, kind, which is the reverse of the primary
     * constructor's order.
     */
    constructor(secondary: Any?, primary: Any?, kind: Int) : this(kind, primary, secondary)

    /**
     * Kinds other than 18, 20 and 27 get a lock object in primary and a list in secondary, which
     * fetchAppSetId uses to hold pending completion listeners.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            // Kind 18 holds the builder that addHeader writes into.
            18 -> secondary = HeadersBuilder(8)
            20 -> {
                // Kind 20 keeps two counters that reset sets back to zero.
                primary = AtomicLong()
                secondary = AtomicLong()
            }
            27 -> {
                // The no-argument Handler binds to the calling thread's Looper and throws on a
                // thread without one.
                secondary = Handler()
                primary = f_2()
            }
            else -> {
                primary = Any()
                secondary = ArrayList<Any>()
            }
        }
    }

    constructor(handler: Handler) : this(27, f_2(), handler)

    constructor(request: MultiTypeHandler, unused: Int) : this(request)

    /**
     * Builds a kind 19 instance from another one: its primary is shared and later printed by
     * toString as the url, and its secondary must be a HeadersBuilder or the cast throws.
     */
    constructor(request: MultiTypeHandler) : this(19, request.primary, Headers(request.secondary as HeadersBuilder, 0))

    /**
     * Defaults to a logger named after ClientTransport.
     */
    constructor(level: Level) : this(level, Logger.getLogger(ClientTransport::class.java.name))

    /**
     * Kind 17 is the frame logger: primary is the Logger and secondary the Level read by
     * isLoggable2. Each argument is null-checked before it is stored.
     */
    constructor(level: Level, logger: Logger) : this(17, null, null) {
        Preconditions.checkNotNull(level, "level")
        secondary = level
        Preconditions.checkNotNull(logger, "logger")
        primary = logger
    }

    /**
     * Delegates with a fallback of 1, giving kind 9.
     */
    constructor(value: Int?) : this(value, 1)

    constructor(runnable: ManagedRunnable, future: ScheduledFuture<*>, unused: Int) : this(runnable, future)

    /**
     * Kind 16 pairs the runnable with its future so cancelTimer can reach both.
     */
    constructor(runnable: ManagedRunnable, future: ScheduledFuture<*>) : this(16, runnable, null) {
        Preconditions.checkNotNull(future, "future")
        secondary = future
    }

    /**
     * The source is not kept; the result is the same as the kind 20 counter pair.
     */
    constructor(source: b_2) : this(20)

    /**
     * Kind 26 serialises nodes into accum; the encoder is prepared here, before any visit uses the
     * settings.
     */
    constructor(accum: StringBuilder, outputSettings: OutputSettings) : this(26, accum, outputSettings) {
        outputSettings.prepareEncoder()
    }

    companion object{
        @JvmField
        var instance:MultiTypeHandler? = null

        @JvmStatic
        fun getInstance():MultiTypeHandler{
            // The first call creates a kind 27 instance; later calls return that same object.
            if (instance == null)instance = MultiTypeHandler(27)
            return instance!!
        }

        @JvmStatic
        fun Buffer.hexPreview(): String {
            // Caps the preview at 64 bytes. For a 100-byte buffer this gives 128 hex characters
            // followed by "...". snapshot copies the bytes without consuming them from the buffer.
            val maxBytes = minOf(size, 64L)
            val hex = snapshot(maxBytes.toInt()).hex()
            return if (size > maxBytes) "$hex..." else hex
        }

    }

    /**
     * Creates a kind 10 listener that points back to this retriever and stores it in the list,
     * under a lock on primary, before attaching it to the task. This keeps it referenced until
     * onComplete removes it.
     */
    override fun fetchAppSetId(context: Context, listener: AppSetIdListener) {
        val task = AppSet.getClient(context).appSetIdInfo
        val completeListener = MultiTypeHandler(10,this, listener)
        synchronized(primary!!) { (secondary as MutableList<Any>).add(completeListener) }
        task.addOnCompleteListener(completeListener)
    }

    /**
     * Runs on the kind 10 listener: primary is the retriever and secondary the caller's
     * AppSetIdListener.
     */
    override fun onComplete(task: Task<AppSetIdInfo>) {
        val retriever = primary as MultiTypeHandler
        // Takes the same lock as fetchAppSetId, so adds and removes on the shared list do not
        // interleave.
        synchronized(retriever.primary!!) { (retriever.secondary as MutableList<Any>).remove(this) }
        if (task.isSuccessful) {
            (secondary as AppSetIdListener).onAppSetIdRetrieved(task.result.id, retriever.mapScopeToTypeAsInt(task.result.scope))
        } else {
            (secondary as AppSetIdListener).onAppSetIdError(task.exception)
        }
    }

    /**
     * Any scope value other than the two Play services constants maps to UNKNOWN.
     */
    private fun mapScopeToTypeAsInt(scope: Int): AppSetIdScope {
        return when (scope) {
            AppSetIdInfo.SCOPE_APP -> AppSetIdScope.APP
            AppSetIdInfo.SCOPE_DEVELOPER -> AppSetIdScope.DEVELOPER
            else -> AppSetIdScope.UNKNOWN
        }
    }

    /**
     * Kind 25 collects text: after a block element, a space is added when the next sibling is text
     * or a non-block-formatted element and the buffer does not already end in whitespace. Other
     * kinds write the node's closing HTML.
     */
    override fun visitHead(p0: Node, depth: Int) {
        when(kind){

            25->{
                if (p0 is Element) {
                    val element = p0
                    val next = p0.nextSibling()
                    if (element.tag.isBlock && (next is TextNode || next is Element && !next.tag.formatAsBlock) && !TextNode.lastCharIsWhitespace(primary as StringBuilder)) {
                        (primary as StringBuilder).append(' ')
                    }
                }
            }
            else->{
                // Text nodes have no closing markup, so they are skipped here.
                if (p0.nodeName() != "#text") {
                    try {
                        p0.outerHtmlTail(primary as Appendable, depth, secondary as OutputSettings?)
                    } catch (exc: IOException) {
                        // Wraps the checked IOException from the Appendable in an unchecked
                        // exception, because the visitor methods cannot declare it.
                        throw SerializationException(exc)
                    }

                }
            }
        }
    }

    /**
     * Kind 25 appends normalised text for text nodes. For block or br elements it adds a space
     * only when the buffer is non-empty and does not end in whitespace, so the result never starts
     * with a space. Other kinds write the opening HTML.
     */
    override fun appendText(p0: Node, depth: Int) {
        when(kind){
            25->{
                if (p0 is TextNode) {
                    Element.appendNormalisedText(primary as StringBuilder, p0)
                } else if (p0 is Element) {
                    val element = p0
                    if ((primary as StringBuilder).length > 0 && (element.tag.isBlock || element.normalName() == "br") && !TextNode.lastCharIsWhitespace(primary as StringBuilder)) {
                        (primary as StringBuilder).append(' ')
                    }
                }
            }
            else->{
                try {
                    p0.outerHtmlHead(primary as Appendable, depth, secondary as OutputSettings?)
                } catch (exc: IOException) {
                    throw SerializationException(exc)
                }
            }
        }
    }

    override fun onStateChange(p1: ConnectivityStateInfo) {
        when(kind){

            // Kind 21 always records the latest state but forwards it to the wrapped listener only
            // while the subchannel is not ejected.
            21->{
                val e = (secondary as OutlierDetectionSubchannel)
                e.lastSubchannelState = p1
                if(!e.ejected)(primary as SubchannelStateListener).onStateChange(p1)
            }
            else->{
                val e = secondary as RoundRobinLoadBalancer
                val subchannel = primary as Subchannel
                val addressGroup = subchannel.getAddresses()
                // Ignores updates from a subchannel that is no longer the one mapped to its
                // address group. The key is built with empty attributes, and the match is by
                // identity.
                if (e.subchannels.get(EquivalentAddressGroup(addressGroup.addrs, Attributes.EMPTY)) === subchannel) {
                    // A TRANSIENT_FAILURE or IDLE state asks for name re-resolution; IDLE also
                    // triggers a reconnect below.
                    if (p1.state === ConnectivityState.TRANSIENT_FAILURE || p1.state === ConnectivityState.IDLE) {
                        e.helper.refreshNameResolution()
                    }

                    val state: ConnectivityState = p1.state
                    if (state === ConnectivityState.IDLE) {
                        subchannel.requestConnection()
                    }

                    val subchannelStateInfo: Ref = RoundRobinLoadBalancer.getSubchannelStateInfoRef(subchannel)
                    // Keeps TRANSIENT_FAILURE sticky. If the stored state is TRANSIENT_FAILURE and
                    // the new one is CONNECTING or IDLE, nothing is stored. If the new state is
                    // READY, it is stored and the balancing state is recomputed.
                    if ((subchannelStateInfo.value as ConnectivityStateInfo).state != ConnectivityState.TRANSIENT_FAILURE || state != ConnectivityState.CONNECTING && state != ConnectivityState.IDLE) {
                        subchannelStateInfo.value = p1
                        e.updateBalancingState()
                    }
                }
            }

        }

    }

    /**
     * Marks the runnable cancelled before cancelling the future without interrupting it, so a run
     * already in progress can see the flag.
     */
    fun cancelTimer() {
        (primary as ManagedRunnable).isCancelled = true
        (secondary as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Computes the value from the provider on the first call and caches it in secondary. If
     * secondary is null again when it is re-read, for example after reset, a
     * ConcurrentModificationException is thrown.
     */
    fun lazyValue(): Any {
        if (secondary == null) {
            secondary = (primary as Provider<*>).invoke()
        }
        return secondary ?:
        throw ConcurrentModificationException("Set to null by another thread")
    }

    /**
     * Validates, then replaces: names and values are stored flat as alternating entries, and any
     * earlier pair with the same name, ignoring case, is removed before the new pair is appended.
     */
    fun addHeader(name:String,value:String?){
        val headerBuilder = (secondary as HeadersBuilder)
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        } else {
            var index = 0
            for (i in name.indices) {
                val c = name[i]
                // Allowed characters are 0x20 through 0x7e; anything else, such as a tab or
                // non-ASCII text, is rejected.
                if (c > '\u001f' && c < '\u007f') {
                    continue
                }

                // The %#04x format prints a tab, for example, as 0x09.
                throw IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s",
                    java.lang.Integer.valueOf(c.toInt()), java.lang.Integer.valueOf(i), name))
            }

            if (value == null) {
                throw IllegalArgumentException("value == null")
            } else {
                val length=value.length
                for (i in 0 until length) {
                    val c = value[i]
                    if (c <= '\u001f' || c >= '\u007f') {
                        throw IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", java.lang.Integer.valueOf(c.toInt()), java.lang.Integer.valueOf(i), value))
                    }
                }

                // For the list [Host, a, Accept, b], adding "host" removes indices 0 and 1. index
                // -= 2 then += 2 re-checks index 0, which is now Accept.
                val namesAndValues = headerBuilder.namesAndValues
                while (index < namesAndValues.size) {
                    if (name.equals(namesAndValues[index] as String?, ignoreCase = true)) {
                        namesAndValues.removeAt(index)
                        namesAndValues.removeAt(index)
                        index-=2
                    }
                    index+=2
                }

                namesAndValues.add(name)
                // Validation has already rejected control characters, so this trim can only strip
                // spaces.
                namesAndValues.add(value.trim { it <= ' ' })
            }
        }
    }

    /**
     * Kind 8 drops the cached lazy value; other kinds are treated as a counter pair and zeroed.
     */
    fun reset() {
        when(kind){
            8->{
                secondary = null
            }
            else->{
                (primary as AtomicLong).set(0L)
                (secondary as AtomicLong).set(0L)
            }
        }
    }

    override fun toString(): String {
        return when(kind){
            // Kind 13 returns primary as its text; kind 19 prints primary as the url.
            13 -> primary as String
            19-> "Request{url=" + primary + "}"
            else->{
                super.toString()
            }
        }
    }

    /**
     * Kind 3 switches the image to FIT_CENTER. Other kinds report a verified purchase with result
     * code 1.
     */
    override fun onSuccess() {
        when(kind){
            3-> (primary as ImageView).scaleType = ImageView.ScaleType.FIT_CENTER
            else-> {
                LogUtil.info("Purchase", "handleVerifiedPurchase for inapp onSuccess");
                BillingHelper.handleVerifyResult(secondary as BillingHelper, 1, primary as Purchase)
            }
        }
    }

    /**
     * Reports result code 3 for the purchase in primary, whatever the kind.
     */
    override fun onFailure(res_code:Int) {
        LogUtil.info("Purchase", "handleVerifiedPurchase for inapp onFail, errorCode: $res_code");
        BillingHelper.handleVerifyResult(secondary as BillingHelper, 3, primary as Purchase)
    }

    /**
     * Kind 28 forwards to the share listener; other kinds forward to the friend finder listener.
     */
    override fun onCancel() {
        when(kind){
            28 -> (primary as ShareResultListener).onCancel()
            else->{
                LogUtil.info("Facebook", "onCancel");
                (primary as FriendFinderListener).onCancel()
            }
        }

    }

    /**
     * Kind 28 logs an "fb_share" event carrying the result's label, then passes that label on.
     */
    override fun onSuccess(o: Any) {
        when(kind){
            28->{
                val result = o as com.facebook.share.a_2
                val bundle = Bundle()
                val label = result.a
                bundle.putString("label", label)
                IvySdk.logEvent("fb_share", bundle)
                (primary as ShareResultListener).onSuccess(label)
            }
            else->{
                LogUtil.info("Facebook", "Player Finder Dialog closed")
                (primary as FriendFinderListener).onSuccess()
            }
        }

    }

    /**
     * Kind 28 passes the message through even when it is null; other kinds replace a null message
     * with "invalid error code".
     */
    override fun onError(s: com.facebook.FacebookException) {
        when(kind) {
            28->{
                (primary as ShareResultListener).onError(s.message)
            }
            else->{
                var errorMessage = s.message
                if (errorMessage == null) {
                    errorMessage = "invalid error code"
                }
                LogUtil.error("Facebook", errorMessage)
                (primary as FriendFinderListener).onError(errorMessage)
            }
        }

    }

    /*LOGGER*/
    fun isLoggable2():Boolean{return (primary as Logger).isLoggable(secondary as Level?)}

    /**
     * Each logger checks the level first, so the message, including any hex preview, is only built
     * when it will be logged.
     */
    fun logData(id: Int, streamId: Int, buffer: Buffer, byteCount: Int, inFinished: Boolean) {
        if (isLoggable2()) (primary as Logger).log(secondary as Level?,
            "${b_2.v(id)} DATA: streamId=$streamId endStream=$inFinished length=$byteCount bytes=${buffer.hexPreview()}")
    }

    /**
     * Copies the debug data into a fresh buffer only to build its hex preview.
     */
    fun logGoAway(id: Int, lastStreamId: Int, errorCode: ErrorCode, debugData: ByteString) {
        if (isLoggable2())(primary as Logger).log(secondary as Level?,
            "${b_2.v(id)} GO_AWAY: lastStreamId=$lastStreamId errorCode=$errorCode length=${debugData.size} bytes=${Buffer().write(debugData).hexPreview()}")
    }

    fun logPing(id: Int, payload1: Long) {
        if (isLoggable2())(primary as Logger).log(secondary as Level?, "${b_2.v(id)} PING: ack=false bytes=$payload1")
    }

    fun logRstStream(id: Int, streamId: Int, errorCode: ErrorCode){
        if (isLoggable2()) (primary as Logger).log(secondary as Level?,
            "${b_2.v(id)} RST_STREAM: streamId=$streamId errorCode=$errorCode")
    }

    /**
     * Lists only the parameters whose bit is set, reading each value at that bit index. The
     * EnumMap prints them in enum order.
     */
    fun logSettings(id: Int, settings: Settings) {
        if (isLoggable2()) {
            val enabledSettings = EnumMap<SettingParams, Int>(SettingParams::class.java)
            for (setting in SettingParams.values()) {
                if (settings.isSet(setting.bit)) {enabledSettings[setting] = (settings.values as IntArray)[setting.bit]}
            }
            (primary as Logger).log(secondary as Level?, "${b_2.v(id)} SETTINGS: ack=false settings=$enabledSettings")
        }
    }

    fun logWindowUpdate(id: Int, streamId: Int, windowSizeIncrement: Long) {
        if (isLoggable2()) (primary as Logger).log(secondary as Level?,
            "${b_2.v(id)} WINDOW_UPDATE: streamId=$streamId windowSizeIncrement=$windowSizeIncrement")
    }

    /**
     * Only acts when secondary is set and the window has focus. A shown view takes focus; a hidden
     * view that still holds focus hands it upward to the root view.
     */
    fun requestFocusIfVisible() {
        if (secondary != null && (primary as View).hasWindowFocus()) {
            val view = primary as View
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            if (view.isShown) {
                view.requestFocus()
            } else if (view.hasFocus()) {
                view.rootView?.requestFocus(View.FOCUS_UP)
            }
        }
    }

    /**
     * Each event id's set is created on first use. A duplicate listener is not added and is
     * reported at level 5, unless LogUtil.level is 8.
     */
    fun addListener(eventId:Int,listener:EventListener){
        val listenersPerEventId = (primary as f_2).a

        var listenerSet: MutableSet<EventListener>? = listenersPerEventId[eventId] as MutableSet<EventListener>?
        if (listenerSet == null) {
            listenerSet = HashSet<EventListener>()
            listenersPerEventId.put(eventId, listenerSet)
        }
        if (listenerSet.add(listener)) {
            LogUtil.debug("p.c", "Added listener %s for eventId=%s", listener, eventId)
        } else {
            if (LogUtil.level != 8) {
                LogUtil.log("p.c", "Listener %s for eventId=%s already exist", 5, arrayOf<Any?>(listener, eventId))
            }
        }
    }

    /**
     * A missing or empty set only logs and returns.
     */
    fun fireEvent(eventId:Int,eventData: Any?){
        val listenerSet = (primary as f_2).a[eventId] as Set<EventListener>?
        if(listenerSet == null || listenerSet.isEmpty()){

            LogUtil.verbose("EventBus", "No listeners to fire eventId=%s on", eventId)
            return
        }
        LogUtil.debug("EventBus", "Firing eventId=%s on %s listeners", eventId, listenerSet.size)
        // Iterates a copy, so a listener may add or remove listeners during dispatch without
        // breaking the HashSet iteration.
        for (i in ArrayList(listenerSet)) {i.onEvent(eventId,eventData) }
    }

    /**
     * Reports the job as finished without rescheduling; any Throwable thrown by the call is
     * swallowed.
     */
    override fun a(){
        try{(secondary as ConfigurationJobService).jobFinished(primary as JobParameters?,false)}catch (ex:Throwable){}
    }
}
