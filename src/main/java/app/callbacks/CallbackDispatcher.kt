/*
 * One class implements many single-method callback interfaces, and the constructor's type code
 * picks the branch taken by the methods that switch on it. The other methods ignore the type and
 * either forward their argument to a static helper or do nothing. No state changes after
 * construction.
 */
package app.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ivy.IvySdk
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.yandex.mobile.ads.impl.cm
import ec.Bytes
import ec.Sizes
import mb.Validator
import logging.Logger
import sb.Checker
import sb.Defaults
import sb.Filter
import sb.Notifier
import v8.Listener
import v8.Notifiable
import y9.Observer
import y9.Provider

// The type selects which behaviour each callback method of this instance uses.
class CallbackDispatcher(@JvmField val type: Int) :
    OnCompleteListener<Any?>,
    cm,
    Listener,
    INativeTokenGeneratorListener,
    IInvocationCallbackInvoker,
    Observer,
    Provider,
    Validator,
    Filter,
    Defaults,
    Notifier,
    Bytes {

    override fun a(isError: Boolean) {}

    /**
     * The item is always cast to Notifiable, so any other object throws ClassCastException. Type 2
     * starts, type 3 stops, and every other type, such as 0, reports a change.
     */
    override fun accept(item: Any?) {
        when (type) {
            2 -> (item as Notifiable).notifyStarted()
            3 -> (item as Notifiable).notifyStopped()
            else -> (item as Notifiable).notifyChanged()
        }
    }

    override fun maxSize(): Int {
        val limit = Sizes.limit
        return Int.MAX_VALUE
    }

    /**
     * Types 18, 19, 23 and 24 accept any input. Types 25 to 27 and the default branch accept only
     * a non-empty string: "" fails and "a" passes. For those types a null argument throws, because
     * the cast is to a non-null String.
     */
    override fun matches(callback: Any?): Boolean = when (type) {
        18 -> {
            val dispatcher = Checker.dispatcher
            true
        }

        19 -> {
            val value = callback as String?
            val dispatcher = Checker.dispatcher
            true
        }

        23 -> true

        24 -> true

        25 -> !(callback as String).isEmpty()

        26 -> {
            val value = callback as String
            value.length > 0
        }

        27 -> {
            val value = callback as String
            value.length > 0
        }

        else -> {
            val value = callback as String
            value.length >= 1
        }
    }

    /**
     * The invocation is passed on unchanged, even when it is null.
     */
    override fun invokeCallback(invocation: Invocation?) {
        SharedInstances.a(invocation)
    }

    override fun isValid(value: List<*>?): Boolean {
        val dispatcher = Checker.dispatcher
        return true
    }

    /**
     * Type 0 stores the task's string result as the installation id and logs it, but only on
     * success. Every other type only logs the success flag. The result is read only after
     * isSuccessful is checked, because Task.getResult throws when the task has failed.
     */
    override fun onComplete(task: Task<Any?>) {
        when (type) {
            0 -> {
                val i = IvySdk.RC_WEBVIEW
                if (task.isSuccessful) {
                    IvySdk.installationId = task.result as String?
                    Logger.info("IVYSDK", "installationID >>> " + (task.result as String?))
                } else {
                    Logger.error("IVYSDK", "InAppMessageService exception")
                }
            }

            else -> {
                val i = IvySdk.RC_WEBVIEW
                Logger.info("IVYSDK", "inAppMessageClicked reported >>> " + task.isSuccessful)
            }
        }
    }

    override fun onReady(hash: String) {
        InMemoryTokenStorage.a(hash)
    }

    override fun release() {}
}
