/*
 * A set of static helpers in a companion object: argument-only stubs, a ResultFactory
 * pass-through, small map and builder helpers, subscription bookkeeping, one-element service
 * iterators and lookups from integers to names. No helper shares state with another; each works
 * only on its arguments or on objects it creates. The service loaders turn any failure into
 * ServiceConfigurationError. Most name lookups return the literal string "null" for an unknown
 * value, but getResetReasonName throws instead.
 */
package support

import app.handler.DefaultServiceFactory
import app.handler.DefaultServiceProvider
import bindings.ClassBinding
import error.ParseResult
import error.ResultFactory
import events.Subscription
import events.VisibilityListener
import factories.ServiceFactory
import model.DivElement
import org.json.JSONObject
import providers.ServiceProvider
import subscribers.SubscriptionHolder
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.ServiceConfigurationError

/**
 * CommonUtils — Utility object providing common helper methods
 */
abstract class CommonUtils {
    companion object {
        @JvmStatic
        fun validateDivCallback(
            div: DivElement,
            callBack: VisibilityListener
        ) {
            // Only the parameter null checks run here.
        }

        @JvmStatic
        fun checkArguments(
            value: String,
            valueName: String,
            json1: JSONObject,
            jsonName: String,
            callback: ResultFactory,
            callbackName: String
        ) {
            // Only the parameter null checks run here.
        }

        @JvmStatic
        fun createResult(
            value: String,
            valueName: String,
            json1: JSONObject,
            jsonName: String,
            callback: ResultFactory,
            callbackName: String
        ): ParseResult {
            // The strings and the JSON are never read, so the result comes only from
            // callback.create().
            return callback.create()
        }

        @JvmStatic
        fun invokeAction(
            value: String,
            valueName: String,
            json1: JSONObject,
            jsonName: String,
            callback: ResultFactory,
            callbackName: String
        ) {
            // Calls create() only for its effect and discards the result.
            callback.create()
        }

        /**
         * Appends first and second to this builder, where a null appends the text "null". It then
         * copies the builder's whole contents, including any earlier text, into buffer. It returns
         * a new builder seeded with next and leaves this builder holding the appended text.
         */
        @JvmStatic
        fun StringBuilder.appendAndCreateBuilder(
            first: String?,
            second: String?,
            buffer: StringBuffer,
            next: String
        ): StringBuilder {
            this.append(first)
            this.append(second)
            buffer.append(this.toString())
            return StringBuilder(next)
        }

        /**
         * Builds a mutable map with a single entry; both the key and the value may be null.
         */
        @JvmStatic
        fun mapOf(key: Class<*>?, value: ClassBinding?): HashMap<Class<*>?, ClassBinding?> {
            val map = HashMap<Class<*>?, ClassBinding?>()
            map[key] = value
            return map
        }

        @JvmStatic
        fun <K, V> HashMap<K, V>.unmodifiableCopy(): Map<K, V> {
            // The map is copied first, so later changes to the source do not show through the
            // read-only view. Writing through the view throws UnsupportedOperationException.
            return Collections.unmodifiableMap(HashMap(this))
        }

        @JvmStatic
        fun addSubscription(holder: SubscriptionHolder, element: Subscription) {
            // The identity check skips only the NONE sentinel itself; every other element is
            // passed to add.
            if (element !== Subscription.NONE) holder.subscriptions.add(element)
        }

        @JvmStatic
        fun loadServiceIterator(): MutableIterator<ServiceProvider> {
            return try {
                // The list from Arrays.asList has a fixed size, so calling remove on the returned
                // iterator throws UnsupportedOperationException.
                val instances = Arrays.asList<ServiceProvider>(DefaultServiceProvider())
                instances.iterator()
            } catch (e: Throwable) {
                // Any Throwable raised while building the provider, including an Error, is
                // rethrown as ServiceConfigurationError with the original kept as the cause.
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun SubscriptionHolder.closeSubscriptions() {
            // Every subscription is closed before the list is cleared. If one close throws, clear
            // never runs and the list keeps all its entries.
            this.subscriptions.forEach { data -> data.close() }
            this.subscriptions.clear()
        }

        @JvmStatic
        fun loadOtherServices(): MutableIterator<ServiceFactory> {
            return try {
                val instances = Arrays.asList<ServiceFactory>(DefaultServiceFactory())
                instances.iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun getResetReasonName(value: Int): String {
            // Unlike the other lookups, an unknown value here throws NullPointerException instead
            // of returning "null".
            when (value) {
                1 -> return "SERVER_RESET"
                2 -> return "OTHER"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun getValueTypeName(value: Int): String {
            // Values 1 to 12 map to names in order; for example, 6 gives STRING_VALUE, while 0 or
            // 13 give the string "null".
            return when (value) {
                1 -> "NULL_VALUE"
                2 -> "BOOLEAN_VALUE"
                3 -> "INTEGER_VALUE"
                4 -> "DOUBLE_VALUE"
                5 -> "TIMESTAMP_VALUE"
                6 -> "STRING_VALUE"
                7 -> "BYTES_VALUE"
                8 -> "REFERENCE_VALUE"
                9 -> "GEO_POINT_VALUE"
                10 -> "ARRAY_VALUE"
                11 -> "MAP_VALUE"
                12 -> "VALUETYPE_NOT_SET"
                else -> "null"
            }
        }

        @JvmStatic
        fun getOperationName(value: Int): String {
            // For example, 3 gives AckUserWrite, and any value outside 1 to 4 gives "null".
            return when (value) {
                1 -> "Overwrite"
                2 -> "Merge"
                3 -> "AckUserWrite"
                4 -> "ListenComplete"
                else -> "null"
            }
        }

        @JvmStatic
        fun getSourceName(value: Int): String {
            return when (value) {
                1 -> "User"
                2 -> "Server"
                else -> "null"
            }
        }

        @JvmStatic
        fun getPurchaseStatusName(value: Int): String {
            when (value) {
                1 -> return "PURCHASED"
                2 -> return "CANCELED"
                3 -> return "ERROR"
                else -> return "null"
            }
        }

        @JvmStatic
        fun getResultCodeName(value: Int): String {
            // For example, 2 gives TRANSIENT_ERROR, and any value outside 1 to 4 gives "null".
            when (value) {
                1 -> return "OK"
                2 -> return "TRANSIENT_ERROR"
                3 -> return "FATAL_ERROR"
                4 -> return "INVALID_PAYLOAD"
                else -> return "null"
            }
        }
    }
}
