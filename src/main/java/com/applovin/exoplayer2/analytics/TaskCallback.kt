/*
 * Serves as one callback object for many unrelated asynchronous APIs: Play Billing, Tasks
 * completions and continuations, activity results, listener events, a remote-config realtime
 * stream and transport scheduling. Each instance holds three values that never change. `owner` is
 * the object acted on, `payload` is the extra data, and `kind` picks the branch inside the methods
 * that handle several cases. Each interface method casts `owner` and `payload` to the types its
 * branch needs, so a caller must build the instance with a `kind` and objects that fit the method
 * it will be registered for. A mismatch fails with a ClassCastException only when the callback
 * fires.
 */
package com.applovin.exoplayer2.analytics

import android.content.Intent
import android.content.SharedPreferences
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import app.billing.PurchaseManager
import app.billing.PurchaseVerifyCallback
import callback.GenericCallback
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.client.DispatchRunnable
import com.android.client.OnCloudFunctionResult
import com.android.client.OnSkuDetailsListener
import com.android.client.OrderConsumeListener
import com.android.client.SKUDetail
import com.applovin.exoplayer2.MediaItem
import com.applovin.exoplayer2.util.ListenerSet
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.RequestDeduplicator
import com.ivy.IvySdk
import firebase.FirebaseCoreApp
import functions.CallableResult
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import json.JsonConverter
import kotlin.jvm.internal.Ref
import logging.Logger
import network.HttpCallback
import okhttp3.HttpUrl
import okhttp3.Request
import org.json.JSONObject
import remoteconfig.ConfigFetchHandler
import remoteconfig.ConfigMetadataClient
import remoteconfig.ConfigRealtimeHttpClient
import remoteconfigexceptions.FirebaseRemoteConfigFetchThrottledException
import remoteconfigexceptions.FirebaseRemoteConfigServerException
import scheduling.Uploader
import scheduling.WorkScheduler
import synchronization.CriticalSection
import transport.TransportContext

/**
 * The `kind` field is a branch selector in `onComplete`, `onProductDetailsResponse` and `then`. It
 * is the request code in `onActivityResult` and a base number in `execute`.
 */
class TaskCallback(val kind: Int, val owner: Any?,
    val payload: Any?
) : ListenerSet.Event<Any?>, ActivityResultCallback<Any?>, CriticalSection<Any?>, OnCompleteListener<Any?>, Continuation<Any?, Any?>, GenericCallback,
    ConsumeResponseListener, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * Puts the arguments into primary-constructor order for the activity-result case, where
     * `owner` is a CallbackManager and `payload` holds the launcher reference.
     */
    constructor(owner: CallbackManager?, kind: Int, payload: Ref.ObjectRef<*>?) : this(kind, owner, payload)

    /**
     * On a successful fetch it stores status -1 and the fetch time taken from `payload`. On a
     * failure it marks the fetch throttled or failed depending on the exception type. A failed
     * task whose exception is null changes no metadata.
     */
    private fun onFetchComplete(task: Task<*>) {
        val store = owner as ConfigFetchHandler
        val date = payload as Date
        if (task.isSuccessful) {
            val metadata = store.metadataClient
            // Both keys are written inside the metadata lock, so any reader holding the same lock
            // sees the status and the time from the same fetch.
            synchronized(metadata.infoLock) {
                metadata.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.time).apply()
            }
        } else {
            val exception = task.exception
            if (exception != null) {
                if (exception is FirebaseRemoteConfigFetchThrottledException) {
                    val metadata = store.metadataClient
                    metadata.updateLastFetchAsThrottled()
                } else {
                    val metadata = store.metadataClient
                    metadata.updateLastFetchAsFailed()
                }
            }
        }
    }

    /**
     * Takes a completed task that yields an HttpURLConnection. On 200 it resets the retry budget,
     * clears backoff and listens for notifications. Afterwards it always closes the connection and
     * marks it not running, then either schedules a retry or reports an error. The returned task
     * always holds null unless a non-IO throwable is rethrown.
     */
    private fun connect(): Task<*> {
        val store2 = owner as ConfigRealtimeHttpClient
        val task = payload as Task<*>

        var httpURLConnection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            if (task.isSuccessful) {
                // Marked running before the response code is read, so every exit path below must
                // clear the flag again, and each one does.
                store2.setIsHttpConnectionRunning(true)
                httpURLConnection = task.result as HttpURLConnection
                responseCode = httpURLConnection.responseCode
                if (responseCode == 200) {
                    synchronized(store2) {
                        // The retry counter is guarded by the client's own monitor, so it is reset
                        // to 8 under the same lock as other code that synchronizes on the client.
                        store2.httpRetriesRemaining = 8
                    }
                    store2.metadataClient.setRealtimeBackoffMetadata(0, ConfigMetadataClient.NO_BACKOFF_TIME)
                    store2.startAutoRefresh(httpURLConnection).listenForNotifications()
                }
            } else {
                // A failed task is wrapped as an IOException so that it takes the catch path with
                // `responseCode` still null, which counts as retryable.
                throw IOException(task.exception)
            }
        } catch (e1: IOException) {
            ConfigRealtimeHttpClient.closeHttpConnection(httpURLConnection)
            store2.setIsHttpConnectionRunning(false)
            // A null code means no response was read, for example because the connection task
            // failed, so the attempt is treated as retryable.
            val retryable = responseCode == null || ConfigRealtimeHttpClient.isStatusCodeRetryable(responseCode)
            if (retryable) {
                store2.updateBackoffMetadataWithLastFailedStreamConnectionTime(Date(store2.clock.currentTimeMillis()))
            }
            // A 200 that ends in an exception means the stream broke after a good connect, so it
            // is retried instead of being reported as a server error.
            if (retryable || responseCode == 200) {
                store2.retryHttpConnectionWhenBackoffEnds()
            } else {
                // Only non-retryable, non-200 codes reach here. For example, a code of 400 that
                // `isStatusCodeRetryable` rejects produces the message ending in "HTTP status
                // code: 400".
                var string = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode)
                if (responseCode == 403) {
                    // For 403 the server's error body replaces the generic text. This dereferences
                    // the connection, which is non-null whenever a code was read.
                    string = ConfigRealtimeHttpClient.parseForbiddenErrorResponseMessage(httpURLConnection!!.errorStream)
                }
                store2.propagateErrors(FirebaseRemoteConfigServerException(responseCode!!, string, 0))
            }
            // IO failures are fully handled here, so the continuation completes normally with a
            // null result.
            return Tasks.forResult(null)
        } catch (e2: Throwable) {
            ConfigRealtimeHttpClient.closeHttpConnection(httpURLConnection)
            store2.setIsHttpConnectionRunning(false)
            val retryable = responseCode == null || ConfigRealtimeHttpClient.isStatusCodeRetryable(responseCode)
            if (retryable) {
                store2.updateBackoffMetadataWithLastFailedStreamConnectionTime(Date(store2.clock.currentTimeMillis()))
            }
            if (retryable || responseCode == 200) {
                store2.retryHttpConnectionWhenBackoffEnds()
            } else {
                var string = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode)
                if (responseCode == 403) {
                    string = ConfigRealtimeHttpClient.parseForbiddenErrorResponseMessage(httpURLConnection!!.errorStream)
                }
                store2.propagateErrors(FirebaseRemoteConfigServerException(responseCode!!, string, 0))
            }
            // Any other throwable gets the same cleanup and retry decision and is then rethrown,
            // so the returned task fails.
            throw e2
        }
        // Reached when the try block finishes without throwing: either `listenForNotifications`
        // returned after a 200, or a non-200 code was read.
        ConfigRealtimeHttpClient.closeHttpConnection(httpURLConnection)
        store2.setIsHttpConnectionRunning(false)
        // `responseCode` is non-null here because this path is reached only after a successful
        // task whose code was read.
        val retryable = ConfigRealtimeHttpClient.isStatusCodeRetryable(responseCode)
        if (retryable) {
            store2.updateBackoffMetadataWithLastFailedStreamConnectionTime(Date(store2.clock.currentTimeMillis()))
        }
        // Errors are reported without a retry only for codes that are neither retryable nor 200.
        // For example, 200 falls through to a retry, and a non-retryable 403 is parsed and
        // propagated.
        if (!retryable && responseCode != 200) {
            var string = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode)
            if (responseCode == 403) {
                string = ConfigRealtimeHttpClient.parseForbiddenErrorResponseMessage(httpURLConnection!!.errorStream)
            }
            store2.propagateErrors(FirebaseRemoteConfigServerException(responseCode!!, string, 0))
            return Tasks.forResult(null)
        }
        // A retryable code, or a stream that ended after 200, waits out the backoff and then
        // reconnects.
        store2.retryHttpConnectionWhenBackoffEnds()
        return Tasks.forResult(null)
    }

    /**
     * Schedules the transport context on the uploader's work scheduler, passing `kind + 1`. For
     * example, an instance built with kind 2 passes 3 and false, then returns null.
     */
    override fun execute(): Any? {
        val uploader = owner as Uploader
        val transportContext = payload as TransportContext
        (uploader.workScheduler as WorkScheduler).schedule(transportContext, kind + 1, false)
        return null
    }

    /**
     * As a ListenerSet event it forwards the event time (`owner`), the media item (`payload`) and
     * `kind` to AdListener2 for each listener it is invoked with.
     */
    override fun invoke(t: Any?) {
        AdListener2.dispatchMediaItemTransition(owner as AnalyticsListener.EventTime?, payload as MediaItem?, kind, t as AnalyticsListener?)
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val verifyCallback = owner as PurchaseVerifyCallback
        val purchase = payload as Purchase
        // Only response code 0 passes the purchase to `PurchaseManager.handlePurchase` with
        // argument 1. Any other code is logged, and the purchase is not handled here.
        when (billingResult.responseCode) {
            0 -> {
                Logger.debug("Purchase", "Good! purchase acknowledge successfully")
                PurchaseManager.handlePurchase(verifyCallback.manager, 1, purchase)
            }
            else -> {
                Logger.debug("Purchase", "Acknowledge purchase response Code: ${billingResult.responseCode}")
            }
        }
    }

    /**
     * `result` must be a Pair of an integer result code and an optional Intent, and `kind` is used
     * as the request code. When `owner` is null, a new CallbackManagerImpl receives the result
     * instead.
     */
    override fun onActivityResult(result: Any?) {
        val callbackManager = owner as CallbackManager?
        val requestCode = kind
        @Suppress("UNCHECKED_CAST") val launcherRef = payload as Ref.ObjectRef<Any?>
        val pair = (result as Pair<*, *>)
        (callbackManager ?: CallbackManagerImpl()).onActivityResult(requestCode, (pair.first as Number).toInt(), pair.second as Intent?)
        // After the result is delivered, the launcher stored in the shared reference is
        // unregistered and the reference is cleared, so a later call finds null and skips this
        // step.
        val activityResultLauncher = launcherRef.element as ActivityResultLauncher<*>?
        if (activityResultLauncher != null) {
            synchronized(activityResultLauncher) {
                activityResultLauncher.unregister()
                launcherRef.element = null
            }
        }
    }

    /**
     * `kind` 0 finishes the Intent on the EnhancedIntentService, and `kind` 5 handles an FCM token
     * fetch. Every other kind is a cloud-function result; for example, kind 3 takes the middle
     * branch.
     */
    override fun onComplete(task: Task<Any?>) {
        val type = kind
        val payload = payload
        val owner = owner

        when {
            type == 0 -> {
                (owner as EnhancedIntentService).finishTask(payload as Intent?)
            }
            type != 5 -> {
                val callback = owner as OnCloudFunctionResult
                val functionName = payload as String?
                if (task.isSuccessful) {
                    try {
                        // Converting the callable data to JSON can throw. That is reported as
                        // "result error", which is separate from a failed task, reported as
                        // "fail".
                        val result: String? = JsonConverter.toJsonString((task.result as CallableResult).data)
                        Logger.debug("IVYSDK", " success <<< $result")
                        callback.onResult(result)
                    } catch (th: Throwable) {
                        Logger.error("IVYSDK", "executeCloudFunction exception $functionName", th)
                        callback.onFail("result error")
                    }
                } else {
                    Logger.error("IVYSDK", " executeCloudFunction exception $functionName", task.exception)
                    callback.onFail("fail")
                }
            }
            else -> {
                // In the token branch, `owner` is the previously saved token and `payload` is the
                // preferences where a new token is stored.
                val savedToken = owner as String?
                val sharedPreferences = payload as SharedPreferences?
                if (task.isSuccessful) {
                    val token = task.result as String?
                    if (token != null) {
                        Logger.debug("IVYSDK", "token>>> $token")
                        // When the token is unchanged, only the in-memory token and project id are
                        // updated. Nothing is persisted and no push request is sent.
                        if (savedToken != null && savedToken == token) {
                            val app = FirebaseCoreApp.getInstance()
                            app.checkNotDeleted()
                            val options = app.options
                            val projectId = options.projectId
                            IvySdk.firebaseToken = token
                            IvySdk.firebaseProjectId = projectId

                        } else {
                            // A new or changed token is saved under "firebase_token" before the
                            // push server is contacted, so the next run takes the unchanged
                            // branch.
                            sharedPreferences!!.edit().putString("firebase_token", token).apply()
                            Logger.debug("IVYSDK", "receive token: $token")
                            val app = FirebaseCoreApp.getInstance()
                            app.checkNotDeleted()
                            val options = app.options
                            val projectId = options.projectId
                            IvySdk.firebaseToken = token
                            IvySdk.firebaseProjectId = projectId
                            Logger.debug("IVYSDK", "mf is created $token\n projectId ${options.projectId}")
                            Logger.debug("IVYSDK", "initLocalPush called ")
                            try {
                                val config = IvySdk.getAppConfig()
                                if (config != null) {
                                    // `HttpUrl.parse` returns null for a missing or invalid URL.
                                    // The `!!` then throws, and the catch below logs it as an
                                    // initLocalPush exception.
                                    val pushServerUrl = config.optString("push-server-url")
                                    val requestBuilder = Request.Builder()
                                    val urlBuilder = HttpUrl.parse(pushServerUrl)!!.newBuilder()
                                    urlBuilder.addQueryParameter("data", IvySdk.getPushRequestData())
                                    val request = requestBuilder.url(urlBuilder.build()).build()
                                    // The request is enqueued asynchronously, and its outcome goes
                                    // to HttpCallback(2), not back into this method.
                                    IvySdk.getOkHttpClient().newCall(request)
                                        .enqueue(
                                            HttpCallback(2)
                                        )
                                }
                            } catch (th2: Throwable) {
                                Logger.error("IVYSDK", "initLocalPush exception", th2)
                            }
                        }
                    }
                } else {
                    val exception = task.exception
                    // The warning is skipped when `Logger.logLevel` is 8. The failure flag is set
                    // in either case.
                    if (Logger.logLevel != 8) {
                        Logger.log("IVYSDK", "Fetching FCM registration token failed", 5, arrayOf<Any?>(exception))
                    }
                    IvySdk.firebaseTokenFailed = true
                }
            }
        }
    }

    /**
     * Logs the code and debug message, then passes the purchase token to the listener on success.
     * Any other code goes to `onConsumeError` as a decimal string with readable text; for example,
     * ITEM_NOT_OWNED becomes "Failure to consume since item is not owned".
     */
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String?) {
        val purchaseManager = owner as PurchaseManager
        val orderConsumeListener = payload as OrderConsumeListener
        // 获取返回码
        val responseCode = billingResult.responseCode
        // 获取调试信息
        val billingResponse = billingResult.debugMessage
        Logger.debug("Purchase", "billingResult$responseCode, $billingResponse")
        // 判断返回码是否为OK
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // 通过监听器传入购买令牌
                orderConsumeListener.onConsumeSuccess(purchaseToken)
            }
            else -> {
                // 获取错误描述
                val msg = when (responseCode) {
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "Billing API version is not supported for the type requested"
                    BillingClient.BillingResponseCode.USER_CANCELED -> "User pressed back or canceled a dialog"
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "Network connection is down"
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "Requested product is not available for purchase"
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "Invalid arguments provided to the API"
                    BillingClient.BillingResponseCode.ERROR -> "Fatal error during the API action"
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "Failure to purchase since item is already owned"
                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "Failure to consume since item is not owned"
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Play Store service is not connected now - potentially transient state"
                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "The request has reached the maximum timeout before Google Play responds"
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Requested feature is not supported by Play Store on the current device"
                    BillingClient.BillingResponseCode.OK -> "Success"
                    else -> "Unknown error code"
                }
                orderConsumeListener.onConsumeError(purchaseToken, responseCode.toString(), msg)
            }
        }
    }

    /**
     * Both branches cache the returned products in the manager's `skuDetails` and `productDetails`
     * maps. `kind` 9 then launches a purchase for the product id in `payload`, while other kinds
     * only notify the OnSkuDetailsListener in `payload`.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, list: MutableList<ProductDetails>) {
        val type = kind
        val payload = payload
        val owner = owner
        when (type) {
            9 -> {
                owner as PurchaseManager
                payload as String?
                val responseCode = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Logger.debug("Purchase", "Query inapp inventory was successful")
                    for (skuDetail in list) {
                        val skuId = skuDetail.productId
                        Logger.debug("Purchase", "Add SKU: $skuId")
                        // Products missing from `storeItems` are logged and not cached. A store
                        // item without "usd" gets a price of 0.0.
                        val storeItem: JSONObject? = owner.storeItems[skuId] as JSONObject?
                        if (storeItem != null) {
                            val usdPrice = storeItem.optDouble("usd", 0.0)
                            owner.skuDetails[skuDetail.productId] = SKUDetail(skuDetail, usdPrice)
                            owner.productDetails[skuDetail.productId] = skuDetail
                        } else {
                            Logger.warning("Purchase", "StoreItem $skuId not defined")
                        }
                    }
                    // The lookup runs after caching, so it finds the product if this response or
                    // an earlier one cached it. An id absent from both is only logged.
                    val product = owner.productDetails[payload]
                    if (product == null) {
                        Logger.debug("Purchase", "sku $payload not found, removed from store?")
                    } else {
                        val listParam =
                            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build())
                        val billingFlowParams =
                            BillingFlowParams.newBuilder().setProductDetailsParamsList(listParam).build()
                        val activity = IvySdk.getActivity()
                        if (activity == null) {
                            Logger.warning("Purchase", "activity is disposed")
                        } else {
                            // The billing flow is started on the UI thread through
                            // DispatchRunnable with the manager, the activity and the built
                            // params. No flow starts when the activity is null.
                            IvySdk.runOnUiThreadCustom(DispatchRunnable(owner, activity, billingFlowParams))
                        }
                    }
                } else {
                    Logger.warning("Purchase", "Query inventory failed, errorCode: ${billingResult.responseCode}")
                }
            }
            else -> {
                owner as PurchaseManager
                payload as OnSkuDetailsListener
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        Logger.debug("Purchase", "Query inapp inventory was successful")
                        for (skuDetail in list) {
                            val productId = skuDetail.productId
                            Logger.debug("Purchase", "Add SKU: $productId")
                            val storeItem: JSONObject? = owner.storeItems[productId] as JSONObject?
                            if (storeItem != null) {
                                val usdPrice = storeItem.optDouble("usd", 0.0)
                                owner.skuDetails[skuDetail.productId] = SKUDetail(skuDetail, usdPrice)
                                owner.productDetails[skuDetail.productId] = skuDetail
                            } else {
                                Logger.warning("Purchase", "StoreItem $productId not defined")
                            }
                        }
                        // The listener is called with no arguments, so callers read the results
                        // from the manager's cache.
                        payload.onReceived()
                    }
                    else -> {
                        Logger.warning("Purchase", "Query inventory failed, errorCode: ${billingResult.responseCode}")
                        // The listener is also notified on failure, so a caller waiting for
                        // `onReceived` is not left waiting. In that case the cache holds only
                        // entries from earlier queries.
                        payload.onReceived()
                    }
                }
            }
        }
    }

    /**
     * As a continuation, `kind` 1 drops a pending deduplicated request and passes the task
     * through, and `kind` 2 records fetch metadata and passes the task through. `kind` 3 starts a
     * fetch that depends on the prior task and returns that fetch's task. Any other kind runs
     * `connect`, which casts `payload` to the prior task.
     */
    override fun then(task: Task<Any?>): Any? {
        val any = when (kind) {
            1 -> {
                val deduplicator = owner as RequestDeduplicator
                val key = payload as String?
                synchronized(deduplicator) {
                    // Removing the key under the deduplicator's lock lets the next request with
                    // the same key start a new call instead of reusing this finished task.
                    deduplicator.getTokenRequests.remove(key)
                    task
                }
            }
            2 -> {
                onFetchComplete(task)
                task
            }
            3 -> {
                val fetchHandler = owner as ConfigFetchHandler
                @Suppress("UNCHECKED_CAST") val headers = payload as Map<String, String>
                // Passes 0L with the prior task and the headers from `payload`, and the task
                // returned by the fetch handler becomes the continuation's result.
                fetchHandler.fetchIfCacheExpiredAndNotThrottled(0L, task, headers)
            }
            else -> connect()
        }
        return any
    }
}
