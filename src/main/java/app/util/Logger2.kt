/*
 * Provides an abstract base whose subclasses supply instance creation, result, failure and payload
 * callbacks, along with a companion of static helpers. Most logging helpers pass through
 * logInternal, which removes a trailing Throwable from the arguments, formats the message and
 * writes under an "ADSFALL-" tag. The android_level gate applies to those wrappers, while
 * logAtLevel and the TRuntime helpers follow their own rules. Other helpers throw standard
 * exceptions for preconditions, return null instead of throwing for reflection lookups, resolve
 * theme colors, build ad adapters from AdsConfig.settings and read a PCR timestamp from a
 * transport stream packet.
 */
package app.util

import adapter.AdMobBannerAdapter
import adapter.AppLovinInterstitialAdapter
import adapter.AppLovinRewardedAdapter
import adapter.InterstitialAdapter
import adapter.IronSourceInterstitialAdapter
import adapter.IronSourceRewardedAdapter
import adapter.MaxBannerAdapter
import adapter.MaxInterstitialAdapter
import adapter.MaxRewardedAdapter
import adapter.RewardedAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import channel.Factory
import channel.Request
import channel.Response
import com.google.android.exoplayer2.C
import com.google.android.gms.internal.firebase_auth_api.zzaha
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import config.AdsConfig
import errors.IllegalBranchException
import media.MediaUtil
import parsing.ByteReader
import sizing.FixedSize
import sizing.ScaledSize
import tasks.TaskContinuation
import theme.AttrResolver
import java.io.Closeable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Abstract callbacks plus static helpers for logging, preconditions, reflection, theming, ad
 * adapter setup and transport stream timing.
 */
abstract class Logger2(value: Int) {
    /**
     * Only FixedSize and ScaledSize are handled; any other subclass throws. For ScaledSize, min
     * and max are the same value.
     */
    open fun getMinSize(): Float {
        // The check is on this, so the result depends on the runtime subclass; for example, a
        // ScaledSize with size 3f returns 6f.
        return when (this) {
            is FixedSize -> min
            is ScaledSize -> this.size * 2f
            else -> throw IllegalBranchException()
        }
    }

    /**
     * Mirrors getMinSize: FixedSize returns its max field and ScaledSize returns the same doubled
     * size, so size 3f gives 6f from both methods.
     */
    open fun getMaxSize(): Float {
        return when (this) {
            is FixedSize -> max
            is ScaledSize -> this.size * 2f
            else -> throw IllegalBranchException()
        }
    }

    /**
     * Declared to throw IllegalAccessException and InvocationTargetException, so Java callers must
     * handle both.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    abstract fun createInstance(clazz: Class<*>?): Any?

    abstract fun onResult(result: Any?)

    /**
     * Does nothing by default; subclasses may override it.
     */
    open fun clearState() {

    }

    /**
     * A token is fetched first only when firebaseAuth has a helper whose target state passes its
     * check. Otherwise requestRecaptchaToken runs with null and its result goes to another
     * continuation. Both paths share taskContinuation.
     */
    open fun fetchRecaptchaToken(
        firebaseAuth: FirebaseAuth,
        str: String,
        recaptchaAction: RecaptchaAction
    ): Task<*> {
        // The same continuation object is wired into whichever of the two chains below runs.
        val taskContinuation = TaskContinuation(this, 2)
        val recaptchaHelper = firebaseAuth.g()
        // The cast assumes targetStates holds a zzaha, so any other type throws ClassCastException
        // here instead of taking the fallback path. On the first path the token request passes
        // FALSE and the action, then its result passes through taskContinuation and then a further
        // continuation built from str, the helper, the action and taskContinuation.
        return if (recaptchaHelper != null && recaptchaHelper.targetStates != null && (recaptchaHelper.targetStates as zzaha).zzc()) {
            recaptchaHelper.fetchRecaptchaToken(str, java.lang.Boolean.FALSE, recaptchaAction)
                .continueWithTask(taskContinuation)
                .continueWithTask(com.google.firebase.messaging.u_2(str, recaptchaHelper, recaptchaAction, taskContinuation, 6))
        } else requestRecaptchaToken(null)
            .continueWithTask(com.google.firebase.messaging.u_2(recaptchaAction, firebaseAuth, str, taskContinuation))
    }

    /**
     * fetchRecaptchaToken calls this with null when no helper token is fetched, and chains onto
     * the Task it returns.
     */
    abstract fun requestRecaptchaToken(str: String?): Task<*>

    /**
     * Subclass callback for a failed request; the argument may be null.
     */
    abstract fun onFailure(request: Request?)

    /**
     * Subclass callback that receives a request together with its response; either may be null.
     */
    abstract fun dispatchPayload(request: Request?, response: Response?)

    companion object {
        // Mutable and shared by every logInternal wrapper, which returns before formatting
        // anything when this equals 8. logAtLevel and the TRuntime helpers ignore it.
        @JvmField
        var android_level = 2

        @JvmStatic
        @SuppressLint("LogNotTimber")
        fun logAtLevel(i: Int, name: String?, format: String, vararg args: Any?) {
            // i is shifted down by one. Only i == 2 logs, at warn level, and i == 3 throws. i == 1
            // (used by logVerbose) and values above 3 write nothing.
            if (i == 0) {
                throw NullPointerException()
            } else {
                val convertedLogLevel: Int = i - 1
                if (convertedLogLevel >= 1) {
                    // A fixed label goes in parentheses and name in brackets before the formatted
                    // text. For example, name "Db" with format "x=%d" and argument 5 gives
                    // "(label) [Db]: x=5", and a null name prints as "null".
                    var msg = String.format("(%s) [%s]: ", "24.8.1", name)
                    msg += String.format(format, *args)
                    if (i == 0) {
                        throw NullPointerException()
                    }
                    // Writes under the "Firestore" tag whatever name is passed, so name only
                    // appears inside the message.
                    when (convertedLogLevel) {
                        1 -> {
                            Log.w("Firestore", msg)
                        }
                        2 -> throw IllegalStateException("Trying to log something on level NONE")
                    }
                }
            }
        }

        @JvmStatic
        fun logError(logTag: String?, msg: String?) {
            if (android_level == 8) return
            logInternal(logTag, msg, Log.ERROR, null)
        }

        @JvmStatic
        fun logInternal(logTag: String?, msg: String?, level: Int, params: Array<Any?>?) {
            // Copied to locals so the trailing Throwable can be removed from params and msg can be
            // replaced by its formatted form.
            var msg = msg
            var exception: Throwable? = null
            var params = params
            if (params != null && params.size > 0) {
                // Only the last element is checked, so a Throwable in any other position stays in
                // params and is formatted as an ordinary argument.
                if (params[params.size - 1] is Throwable) exception = params[params.size - 1] as Throwable?
            }
            if (exception != null) {
                // exception is set only from a non-empty params, so this guard holds whenever it
                // is reached.
                if (params == null || params.size == 0) throw IllegalArgumentException("params is null or empty")
                // Example: [a, b, err] becomes [a, b], and a lone [err] becomes an empty array,
                // which still sends msg through String.format below.
                val newParams = arrayOfNulls<Any>(params.size - 1)
                System.arraycopy(params, 0, newParams, 0, params.size - 1)
                params = newParams
            }
            // msg is used as a format string whenever params is non-null, so a stray '%' in it can
            // throw.
            if (msg != null && params != null) {
                // Example: "id=%s" with params [7] gives "id=7".
                msg = String.format(msg, *params)
            }
            // Example: tag "Net" on thread "main" gives "ADSFALL--Net: main"; a null tag gives
            // "ADSFALL-".
            val newTag = "ADSFALL-" + if (logTag != null) {
                "-" + "$logTag: " + Thread.currentThread().name
            } else {
                ""
            }
            if (exception == null) {
                if (msg != null) {
                    // Every level other than Log.ERROR, DEBUG included, is written with Log.w. A
                    // null msg writes nothing.
                    if (level == Log.ERROR) Log.e(newTag, msg) else Log.w(newTag, msg)
                }
            } else {
                if (msg != null) {
                    // The throwable is passed to Log.e or Log.w, which appends its stack trace; a
                    // null msg drops the throwable as well.
                    if (level == Log.ERROR) Log.e(
                        newTag,
                        msg,
                        exception
                    ) else Log.w(newTag, msg, exception)
                }
            }
        }

        @JvmStatic
        fun logVerbose(tag: String, format: String, vararg args: Any?) {
            // Level 1 becomes 0 inside logAtLevel, so this call writes nothing and never formats
            // its arguments.
            logAtLevel(
                1,
                tag,
                format,
                *args
            )
        }

        @JvmStatic
        fun logErrorWithThrowable(logTag: String?, msg: String?, throwable: Throwable?) {
            // The throwable goes in as the only parameter so logInternal detaches it. A null
            // throwable is not detected as one, and is handed to String.format as a plain argument
            // instead.
            if (android_level == 8) return
            logInternal(logTag, msg, Log.ERROR, arrayOf(throwable))
        }

        @JvmStatic
        fun endTraceSection() {
            // Trace was added in API 18.
            if (MediaUtil.SDK_INT >= 18) {
                // Closes the most recent section opened by beginTraceSection; Android requires the
                // begin and end calls to be paired on the same thread.
                Trace.endSection()
            }
        }

        @JvmStatic
        fun formatIfLoggable(tag: String, format: String, arg: Any?) {
            // isLoggable is checked against the "TRuntime."-prefixed tag, which may be truncated,
            // not against the raw tag.
            if (Log.isLoggable(createLogTag(tag), Log.DEBUG)) {
                String.format(format, arg)
            }
        }

        @JvmStatic
        fun requireNonNullCloseable(reference: Closeable?) {
            // Throws with no message, so the stack trace is the only clue to which reference was
            // null.
            if (reference == null) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        @SuppressLint("LogNotTimber")
        fun logErrorIfLoggable(tag: String, msg: String, tr: Exception?) {
            // This local shadows the parameter, so both the isLoggable check and the write use the
            // prefixed tag.
            val tag = createLogTag(tag)
            if (Log.isLoggable(tag, Log.ERROR)) {
                Log.e(tag, msg, tr)
            }
        }

        @JvmStatic
        fun createLogTag(string: String): String {
            // Example: "Transport" gives "TRuntime.Transport", 18 characters, kept whole; a
            // 20-character name gives 29 characters, which is cut to 23 below API 26.
            val tag = "TRuntime.$string"
            return if (Build.VERSION.SDK_INT < 26) { // API 26 == Android 8.0 (Oreo)
                // Tags must be <= 23 chars in API < 26.
                if (tag.length > 23) tag.substring(0, 23) else tag
            } else tag
        }

        @JvmStatic
        fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun logDebug(logTag: String?, msg: String?) {
            if (android_level == 8) return
            logInternal(logTag, msg, Log.DEBUG, null)
        }

        /** Returns the network part of a provider name, i.e. the text before the first underscore. */
        @JvmStatic
        fun parseNetwork(str: String?): String? {
            // A null input returns null.
            return if (str == null) {
                null
            } else {
                // A name with no underscore is returned whole, so "admob" stays "admob".
                if (!str.contains("_")) {
                    return str
                }
                // Example: "admob_banner_main" splits into three parts and gives "admob".
                val parts = str.split("_".toRegex()).toTypedArray()
                // Kotlin's split keeps empty parts, and str holds an underscore here, so there are
                // at least two parts. "_x" yields an empty string and "abc_" yields "abc".
                if (parts.size > 1) {
                    parts[0]
                } else null
            }
        }

        @JvmStatic
        fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
            // A non-null obj that is not a clazz instance throws ClassCastException. Access and
            // target exceptions both become null, which cannot be told apart from a method that
            // returned null.
            val obj = if (obj != null) clazz.cast(obj) else obj
            return try {
                // obj may be null for a static method. The IllegalArgumentException that invoke
                // raises for mismatched arguments is not caught and reaches the caller.
                method.invoke(obj, *args)
            } catch (ignored: IllegalAccessException) {
                null
            } catch (ignored: InvocationTargetException) {
                null
            }
        }

        @JvmStatic
        fun findDeclaredMethod(
            clazz: Class<*>,
            methodName: String,
            vararg args: Class<*>?
        ): Method? {
            return try {
                // getDeclaredMethod finds methods of any access level, but only those declared on
                // clazz itself, not inherited ones.
                clazz.getDeclaredMethod(methodName, *args)
            } catch (ignored: NoSuchMethodException) {
                null
            }
        }

        @JvmStatic
        fun findMethod(
            clazz: Class<*>,
            methodName: String,
            vararg args: Class<*>?
        ): Method? {
            return try {
                // getMethod finds only public methods, including those inherited from superclasses
                // and interfaces.
                clazz.getMethod(methodName, *args)
            } catch (ignored: NoSuchMethodException) {
                null
            }
        }

        @JvmStatic
        fun checkNonNegative(n: Int, name: String) {
            if (n < 0) {
                // Example: checkNonNegative(-1, "count") throws with "count cannot be negative but
                // was: -1"; zero passes.
                throw IllegalArgumentException(name + " cannot be negative but was: " + n)
            }
        }

        @JvmStatic
        fun checkIndex(n: Int, length: Int) {
            // Valid range is 0 until length.
            if (n < 0 || n >= length) {
                // Example: length 3 accepts 0, 1 and 2, while 3 or -1 throws. A length of 0
                // rejects every n.
                throw IndexOutOfBoundsException()
            }
        }

        @JvmStatic
        fun findClassOrNull(className: String): Class<*>? {
            return try {
                // Class.forName also initializes the class, so errors other than
                // ClassNotFoundException, such as linkage or initializer errors, still reach the
                // caller.
                Class.forName(className)
            } catch (ignore: ClassNotFoundException) {
                null
            }
        }

        @JvmStatic
        fun logWarn(logTag: String?, msg: String?) {
            if (android_level == 8) return
            logInternal(logTag, msg, Log.WARN, null)
        }

        @JvmStatic
        fun getMobileGraphUrl(): String {
            // The result is "m." followed by the value of com.facebook.z_2.p, with no scheme,
            // unlike getGraphUrl.
            return java.lang.String.format(
                "m.%s",
                com.facebook.z_2.p
            )
        }

        @JvmStatic
        fun getGraphUrl(): String {
            return java.lang.String.format(
                "https://graph.%s",
                com.facebook.z_2.f()
            )
        }

        @JvmStatic
        fun resolveThemeColor(context: Context, @AttrRes attrId: Int, defValue: Int): Int {
            // A resource reference is resolved through ContextCompat. A value with no resource id,
            // such as an inline color, is returned as its raw data.
            val a = AttrResolver.resolve(context, attrId)
            // A null result from AttrResolver.resolve makes the method return defValue.
            if (a != null) {
                val resId = a.resourceId
                return if (resId != 0) {
                    ContextCompat.getColor(context, resId)
                } else {
                    a.data
                }
            }
            return defValue
        }

        @JvmStatic
        fun resolveViewColor(@AttrRes attrId: Int, view: View): Int {
            val context = view.context
            // Unlike resolveThemeColor, this has no null check and no default. The view's
            // canonical class name is passed to the resolver along with the attribute.
            val a =
                AttrResolver.resolveNamed(view.context, attrId, view.javaClass.canonicalName)
            val resId = a.resourceId
            return if (resId != 0) {
                ContextCompat.getColor(context, resId)
            } else {
                a.data
            }
        }

        @JvmStatic
        fun logDebugWithThrowable(logTag: String?, msg: String?, throwable: Throwable?) {
            if (android_level == 8) return
            logInternal(logTag, msg, Log.DEBUG, arrayOf(throwable))
        }

        @JvmStatic
        fun logDebugWithArg(logTag: String?, msg: String?, arg: Any?) {
            if (android_level == 8) return
            logInternal(logTag, msg, Log.DEBUG, arrayOf(arg))
        }

        @JvmStatic
        fun beginTraceSection(name: String) {
            // Sections nest, and each begin needs a matching endTraceSection on the same thread.
            if (MediaUtil.SDK_INT >= 18) {
                Trace.beginSection(name)
            }
        }

        // ColorUtils.setAlphaComponent rejects an alpha outside 0 to 255, so alphaMod must keep
        // the rounded product in that range, for example a value from 0 to 1.
        @JvmStatic
        fun applyAlphaToColor(
            alphaMod: Float,
            @ColorInt baseColor: Int,
            @ColorInt overlayColor: Int
        ): Int { // take alpha % from overlayColor & apply to baseColor
            // Example: overlay alpha 200 with alphaMod 0.5 gives alpha 100, which is then
            // composited over baseColor.
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(
                    overlayColor,
                    Math.round(Color.alpha(overlayColor) * alphaMod)
                ),
                baseColor
            )
        }

        @JvmStatic
        fun readPcrTimestamp(
            position: Int,
            pcrPid: Int,
            sectionData: ByteReader
        ): Long {
            // Reading starts at position and advances the reader. Each rejection below returns
            // C.TIME_UNSET rather than throwing.
            sectionData.setPosition(position)
            // Needs the 4-byte packet header plus the adaptation field length byte.
            if (sectionData.bytesLeft() < 5) {
                return C.TIME_UNSET
            }
            // The masks below treat the four header bytes as one int with the first byte highest,
            // so the sync byte is in the top 8 bits.
            val tsPacketHeader = sectionData.readInt()
            if (tsPacketHeader and 0x800000 != 0) { // transport_error_indicator
                return C.TIME_UNSET
            }
            // Example: header 0x47410030 gives PID 0x0100 after the shift and 13-bit mask, has the
            // error bit clear, and has bit 5 set in 0x30, so the adaptation field is present.
            if (tsPacketHeader shr 8 and 0x1FFF != pcrPid) { // packet_id
                return C.TIME_UNSET
            }
            // Tests the adaptation-field-present bit of adaptation_field_control.
            if (tsPacketHeader shr 5 and 0x1 == 0x0) { // adaptation_field_control, value '10' or '11'
                return C.TIME_UNSET
            }
            // Read from the byte after the header; nothing further is read unless this is at least
            // 7.
            val adaptationFieldLength = sectionData.readUnsignedByte()
            // Seven bytes are needed: one flags byte and six PCR bytes.
            if (adaptationFieldLength < 7 || sectionData.bytesLeft() < 7) {
                return C.TIME_UNSET
            }
            // Only the 0x10 bit of this byte is tested; the other flags are ignored.
            val adaptationFieldFlags = sectionData.readUnsignedByte()
            val pcrFlagSet = adaptationFieldFlags and 0x10 == 0x10 // PCR_flag
            if (!pcrFlagSet) {
                return C.TIME_UNSET
            }
            // All six bytes are read even though only five contribute, so the reader ends just
            // past the PCR field.
            val pcrBytes = ByteArray(6)
            // Example: bytes 00 00 00 01 80 give (1 shl 1) or 1 = 3. The result always stays below
            // 2^33.
            sectionData.readBytes(pcrBytes, 0, pcrBytes.size)
            // The base is made of 32 bits from bytes 0 to 3 plus the top bit of byte 4. The rest
            // of byte 4 and byte 5 are not used.
            return pcrBytes[0].toLong() and 0xFF shl 25 or (pcrBytes[1].toLong() and 0xFF shl 17) or (pcrBytes[2].toLong() and 0xFF shl 9) or (pcrBytes[3].toLong() and 0xFF shl 1) or (pcrBytes[4].toLong() and 0xFF shr 7)
        }

        @JvmStatic
        fun checkInstantiable(type: Class<*>) {
            // Interfaces also carry the abstract modifier, so the interface check must come first
            // for them to get the interface message. Only these two modifiers are checked.
            val modifier = type.modifiers
            if (Modifier.isInterface(modifier)) {
                throw UnsupportedOperationException("Interface can't be instantiated! Interface name: " + type.name)
            }
            if (Modifier.isAbstract(modifier)) {
                throw UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + type.name)
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                // A null errorMessage becomes the text "null" through toString.
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun logWarnWithArg(logTag: String?, msg: String?, arg: Any?) {
            if (android_level == 8) return
            logInternal(logTag, msg, Log.WARN, arrayOf(arg))
        }

        @JvmStatic
        fun logDebugWithArgs(logTag: String?, msg: String?, arg1: Any?, arg2: Any?) {
            if (android_level == 8) return
            logInternal(logTag, msg, Log.DEBUG, arrayOf(arg1, arg2))
        }

        @JvmStatic
        fun logWarnFormatted(tag: String, format: String, vararg args: Any?) {
            // Level 2 is the only level that writes, under the "Firestore" tag at warn level, and
            // tag appears only as the bracketed name.
            logAtLevel(2, tag, format, *args)
        }

        // Reads the "banner", "full" and "video" arrays. The network comes from p.network when
        // present, otherwise from the provider prefix. Any exception stops all remaining entries,
        // but adapters already added are still returned.
        @JvmStatic
        fun createAdapters(context: Context): HashSet<Any> {
            // A HashSet is used, so iteration order does not follow the config order.
            val adapters = HashSet<Any>()
            try {
                // Each section is read only if its key exists. A null entry or a non-array value
                // raises an exception, which the catch below turns into a single error log.
                val jsonObject = AdsConfig.settings
                if (jsonObject.has("banner")) {
                    val bannerArray = jsonObject.optJSONArray("banner")
                    val size = bannerArray.length()
                    for (i in 0 until size) {
                        val item = bannerArray.optJSONObject(i)
                        // An entry without a "p" object takes its network from the provider prefix.
                        val p = item.optJSONObject("p")
                        val provider = item.optString("provider")
                        var networkStr: String? = null
                        // Example: provider "admob_top" with no "p" gives "admob", while p
                        // {"network":"max"} overrides the provider text and picks the MAX adapter.
                        // optString never returns null, so an explicit network always reaches the
                        // name checks.
                        networkStr = if (p == null || !p.has("network")) parseNetwork(provider) else p.optString("network")
                        if (null == networkStr) {
                            logError("ADSFALL", "No network found for provider: $provider")
                        } else if ("admob" == networkStr) {
                            adapters.add(AdMobBannerAdapter(context, provider))
                        } else if ("applovinmax" == networkStr || "max" == networkStr) {
                            adapters.add(MaxBannerAdapter(context, provider))
                        } else if ("yandex" == networkStr) {
                            // Yandex is known but has no banner adapter.
                        } else {
                            logError("ADSFALL", "No banner adapter for network $networkStr")
                        }
                    }
                }
                if (jsonObject.has("full")) {
                    val arr = jsonObject.optJSONArray("full")
                    val size = arr.length()
                    for (i in 0 until size) {
                        val item = arr.optJSONObject(i)
                        val p = item.optJSONObject("p")
                        val provider = item.optString("provider")
                        var networkStr: String? = null
                        networkStr = if (p == null || !p.has("network")) parseNetwork(provider) else p.optString("network")
                        if (null == networkStr) {
                            logError("ADSFALL", "No network found for provider: $provider")
                        } else if ("admob" == networkStr) {
                            adapters.add(InterstitialAdapter(context, provider))
                        } else if ("applovin" == networkStr) {
                            // Unlike banners, interstitials have an adapter for plain "applovin"
                            // as well as the MAX one.
                            adapters.add(AppLovinInterstitialAdapter(context, provider))
                        } else if ("ironsource" == networkStr) {
                            adapters.add(IronSourceInterstitialAdapter(context, provider))
                        } else if ("yandex" == networkStr) {
                            // Yandex is known but has no interstitial adapter.
                        } else if ("applovinmax" == networkStr || "max" == networkStr) {
                            adapters.add(MaxInterstitialAdapter(context, provider))
                        } else {
                            logError("ADSFALL", "No interstitial adapter for network $networkStr")
                        }
                    }
                }
                if (jsonObject.has("video")) {
                    val arr = jsonObject.optJSONArray("video")
                    val size = arr.length()
                    for (i in 0 until size) {
                        val item = arr.optJSONObject(i)
                        val provider = item.optString("provider")
                        val p = item.optJSONObject("p")
                        var networkStr: String? = null
                        // Same network rules as the interstitial section, mapped to the rewarded
                        // adapter classes.
                        networkStr = if (p == null || !p.has("network")) parseNetwork(provider) else p.optString("network")
                        if (null == networkStr) {
                            logError("ADSFALL", "No network found for provider: $provider")
                        } else if ("admob" == networkStr) {
                            adapters.add(RewardedAdapter(context, provider))
                        } else if ("applovin" == networkStr) {
                            adapters.add(AppLovinRewardedAdapter(context, provider))
                        } else if ("ironsource" == networkStr) {
                            adapters.add(IronSourceRewardedAdapter(context, provider))
                        } else if ("yandex" == networkStr) {
                            // Yandex is known but has no video adapter.
                        } else if ("applovinmax" == networkStr || "max" == networkStr) {
                            adapters.add(MaxRewardedAdapter(context, provider))
                        } else {
                            logError("ADSFALL", "No video adapter for network $networkStr")
                        }
                    }
                }
            } catch (e: Exception) {
                // The exception is passed as the trailing parameter, so logInternal logs it with
                // its stack trace at error level, unless android_level is 8.
                logErrorWithThrowable("ADSFALL", "wrong adapter settings", e)
            }
            return adapters
        }

        @JvmStatic
        fun getMobileWebUrl(): String {
            return java.lang.String.format(
                "m.%s",
                com.facebook.z_2.o
            )
        }

        // Volatile, so a write on one thread is seen by readers on others. Read it once into a
        // local before use, since it may change between reads.
        @Volatile
        @JvmField
        var defaultInstance: Factory? = null

        // Same visibility rules as defaultInstance; the two fields are independent of each other.
        @Volatile
        @JvmField
        var fallbackInstance: Factory? = null
    }
}
