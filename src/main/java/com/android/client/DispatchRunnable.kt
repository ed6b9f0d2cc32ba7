/*
 * Wraps one deferred call in a Runnable so it can be handed to a handler or executor and performed
 * later on whatever thread runs it. A constructor stores an owner object, up to two arguments and
 * an integer kind; run() switches on the kind, casts the stored fields back to the types that
 * branch expects, and makes the call. Nothing is checked when the object is built, so the kind and
 * the field types must be chosen together, or run() throws ClassCastException. Billing launches
 * have their own constructor, which fixes the kind and places the fields itself.
 */
package com.android.client

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.ValueCallback
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.applovin.exoplayer2.events.m_2
import com.applovin.exoplayer2.events.q_2
import com.applovin.exoplayer2.analytics.n_2
import com.applovin.exoplayer2.v_2
import com.appsflyer.internal.AFa1eSDK
import com.facebook.b0_2
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.facebook.FacebookException
import com.facebook.ads.b_2
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Timestamp
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import api.ListenerError
import app.billing.PurchaseManager
import callback.CallListener
import callback.PendingCall
import config.ConfigSnapshot
import events.Listeners
import listen.QueryListenState
import local.LocalDocumentStore
import local.TargetInfo
import local.TargetPurpose
import local.WriteResult
import logging.Logger
import media.EventDetails
import media.EventRecord
import model.Mutation
import observer.Observer
import sync.AsyncListener
import sync.QuerySpec
import sync.SyncClient
import sync.WriteCoordinator

class DispatchRunnable : Runnable {

	// selects which deferred call run() performs
	private val kind: Int
	/**
	 * In most branches this is the receiver of the deferred call, but in the billing branch it
	 * holds the Activity.
	 */
	private val owner: Any
	private val payload: Any?
	private val extra: Any?

	constructor(owner: Any, error: Enum<*>, message: String, kind: Int) {
		// The enum goes into extra and the message into payload, which is where branches 16 to 18
		// read them back.
		this.kind = kind
		this.owner = owner
		this.extra = error
		this.payload = message
	}

	constructor(owner: Any, payload: Any?, extra: Any?, kind: Int) {
		this.kind = kind
		this.owner = owner
		this.payload = payload
		this.extra = extra
	}

	/**
	 * Kind 21 has no explicit branch, so run() reaches the else branch; the manager is stored in
	 * payload and the activity in owner, not in parameter order.
	 */
	constructor(purchaseManager: PurchaseManager, activity: Activity, parent: BillingFlowParams) {
		this.kind = 21
		this.payload = purchaseManager
		this.owner = activity
		this.extra = parent
	}

	/**
	 * Any kind without its own branch, such as 12, 20 or 21, falls to the else branch, which casts
	 * payload to PurchaseManager, owner to Activity and extra to BillingFlowParams.
	 */
	override fun run() {
		when (kind) {
			0 -> AndroidSdk.performActivityAction(owner as Activity, payload as String?, extra as String?)
			1 -> com.applovin.exoplayer2.b.g_2.a_2.f(
				owner as com.applovin.exoplayer2.b.g_2.a_2,
				payload as v_2?,
				extra as com.applovin.exoplayer2.c.h_2?
			)
			2 -> com.applovin.exoplayer2.d.g_2.a_2.a(
				owner as com.applovin.exoplayer2.d.g_2.a_2,
				payload as com.applovin.exoplayer2.d.g_2?,
				extra as Exception?
			)
			3 -> q_2.a_2.c(owner as q_2.a_2, payload as q_2?, extra as m_2?)
			4 -> n_2.a_2.c(owner as n_2.a_2, payload as v_2?, extra as com.applovin.exoplayer2.c.h_2?)
			5 -> AFa1eSDK.d(owner as AFa1eSDK, payload as Context?, extra as Intent?)
			6 -> (owner as CustomTabLoginMethodHandler).also {
				val anonymousReq = payload as LoginClient.Request
				val anonymousBundle = extra as Bundle
				// A FacebookException from n or from the success call to s becomes a second call
				// to s that carries the exception and no bundle.
				try {

					it.n(anonymousBundle, anonymousReq)
					it.s(anonymousReq, anonymousBundle, null)

				} catch (e: FacebookException) {
					it.s(anonymousReq, null, e)
				}
			}

			7 -> (owner as NativeAppLoginMethodHandler).also {
				val anonymousReq = payload as LoginClient.Request
				val anonymousBundle = extra as Bundle
				try {
					it.n(anonymousBundle, anonymousReq)
					it.y(anonymousBundle, anonymousReq)
				} catch (e: b0_2) {
					// The request error supplies the arguments to s, while other FacebookException
					// failures pass only the message.
					val facebookRequestError = e.c
					it.s(
						anonymousReq,
						facebookRequestError.f,
						facebookRequestError.c(),
						facebookRequestError.d.toString()
					)
				} catch (e: FacebookException) {
					it.s(anonymousReq, null, e.message, null)
				}
			}

			8 -> (owner as EventRecord).also { record ->
				(payload as Listeners).also { all ->
					(extra as b_2?).also { callback ->
						val event = all.createEvent(record.source, record.details as EventDetails?)
						// The event is built once from the record, and every listener in the list
						// gets that same object together with the optional callback.
						for (listener in all.listeners) {
							(listener as Observer)
								.onEvent(event, callback)
						}

					}
				}
			}

			9 -> (owner as AsyncListener).also { listener ->
				val value = payload
				// A muted listener drops both the value and the error, so nothing reaches the
				// delegate while it is muted.
				val error = extra as ListenerError?
				if (!listener.muted) {
					listener.delegate.onEvent(value, error)
				}
			}

			10 -> (owner as SyncClient).also { client ->
				val mutations = payload as List<*>
				val writeTask = extra as TaskCompletionSource<*>?
				val engine = client.engine as WriteCoordinator
				engine.requireCallback("writeMutations")

				val store = engine.localStore
				// One timestamp taken before the transaction is shared by every mutation in the
				// batch.
				val timestamp = Timestamp(Date())
				// Because this is a set, several mutations on the same key add only one entry.
				val keys = HashSet<Any?>()
				for (mutation in mutations) {
					keys.add((mutation as Mutation).key)
				}

				com.applovin.impl.mediation.debugger.ui.a.g_2(store, keys, mutations, timestamp, 4)
					.also { writeAction ->
						(store.persistence.runTransaction("Locally write mutations", writeAction) as WriteResult).also { saved ->
							val batchId = saved.batchId
							@Suppress("UNCHECKED_CAST")
							val tasksByUser = engine.pendingWriteTasks as HashMap<Any?, Any?>
							@Suppress("UNCHECKED_CAST")
							var taskById = tasksByUser[engine.currentUser] as MutableMap<Any?, Any?>?
							if (taskById == null) {
								taskById = HashMap()
								tasksByUser[engine.currentUser] = taskById
							}
							taskById[batchId] = writeTask
							// Changes are emitted only after the task is registered under its
							// batch id.
							engine.emitChanges(saved.changes, null)
						}
					}
				// This runs after the transaction has returned, so the batch is already stored
				// locally when writes are flushed.
				engine.remote.flushWrites()

			}

			// The value read from the generator becomes this target's id and is then advanced by
			// 2; for example, reading 6 assigns 6 here and leaves 8 for the next target.
			11 -> {
				(owner as LocalDocumentStore).let { store ->
					(payload as QueryListenState).let { listenState ->
						(extra as QuerySpec?).let { query ->
							store.targetIdGenerator.let { idSupplier ->
								(idSupplier.a).let { current ->
									idSupplier.a = current + 2

									listenState.targetId = current
									TargetInfo(
										query,
										current,
										store.persistence.sequenceTracker().currentSequenceNumber(),
										TargetPurpose.LISTEN
									).let { targetData ->
										listenState.targetInfo = targetData
										store.targetCache.addTarget(targetData)
									}
								}
							}
						}
					}
				}
			}

			13 -> (owner as com.google.firebase.messaging.h_2).also { service ->
				val value = payload as Intent?
				@Suppress("UNCHECKED_CAST")
				val task = extra as TaskCompletionSource<Void>
				// The finally block completes the task with null even if handleIntent throws, so
				// anyone waiting on the task is released, while the exception still leaves run().
				try {
					service.handleIntent(value)
				} finally {
					task.setResult(null)
				}
			}

			14 -> (owner as BiConsumer<String?, ConfigSnapshot?>).also { root ->
				val name = payload as String?
				val snapshot = extra as ConfigSnapshot?
				root.accept(name, snapshot)
			}

			// The listener gets the stored call's method and arguments along with the exception,
			// so it knows which call failed.
			15 -> (owner as PendingCall).also { info ->
				(payload as CallListener).also { callback ->
					val error = extra as Exception?
					callback.onFailure(
						info.method,
						info.arguments,
						error
					)
				}
			}

			16 -> (owner as LoadOperationState).also {
				// The error (extra) is passed before the message (payload), the reverse of the
				// order the fields are stored in; branches 17 and 18 follow the same order.
				LoadOperationState.b(
					it,
					extra as UnityAds.UnityAdsLoadError?,
					payload as String?
				)
			}

			17 -> (owner as ShowOperationState).also {
				ShowOperationState.d(
					it,
					extra as UnityAds.UnityAdsShowError?,
					payload as String?
				)
			}

			18 -> (owner as IUnityAdsInitializationListener).also {
				SdkProperties.a(
					it,
					extra as UnityAds.UnityAdsInitializationError?,
					payload as String?
				)
			}

			19 -> (owner as WebView).also {
				@Suppress("UNCHECKED_CAST")
				WebView.a(it, payload as String?, extra as ValueCallback<String>?)
			}

			else -> (payload as PurchaseManager).also { purchaseManager ->
				(owner as Activity).also { activity ->
					(extra as BillingFlowParams).also { flowParams ->
						val result = purchaseManager.billingClient.launchBillingFlow(activity, flowParams)
						// A non-OK response is only logged, and nothing is retried or reported
						// back to a caller.
						val code = result.responseCode
						if (code != BillingResponseCode.OK)
							Logger.info(
								"Purchase", "launchBillingFlow failed, code: $code, " +
								"${result.debugMessage}"
							)
					}
				}
			}
		}
	}

}
