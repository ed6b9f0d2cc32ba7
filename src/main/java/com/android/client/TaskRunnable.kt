/*
 * Runs either a share request on an Activity or a fetch that reads a JSON document from a URL and
 * hands one string field to another thread. The fetch writes its answer into a shared Ref, then
 * signals a Condition while holding the given lock. The waiting thread must await on that same
 * condition and lock; once woken, it finds either the value or the Ref unchanged if the request or
 * parsing failed.
 */
package com.android.client

import android.app.Activity
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class TaskRunnable : Runnable {

	// 0 runs a share request, 1 fetches a key from a URL and signals the waiting thread
	private val kind: Int
	private val target: Any
	private val key: String
	private val first: java.io.Serializable?
	private val second: java.io.Serializable?
	private val listener: Any?

	constructor(target: Activity, key: String, first: String?, second: String?, listener: ShareResultListener?) {
		this.kind = 0
		this.target = target
		this.key = key
		this.first = first
		this.second = second
		this.listener = listener
	}

	/**
	 * The fields are reused by type here: first holds the result Ref, second the lock, and
	 * listener the condition.
	 */
	constructor(url: URL, result: Ref.ObjectRef<String>, key: String, lock: ReentrantLock, condition: Condition) {
		this.kind = 1
		this.target = url
		this.first = result
		this.key = key
		this.second = lock
		this.listener = condition
	}

	override fun run() {

		when (kind) {
			0 -> AndroidSdk.performShare(
				target as Activity,
				key,
				first as String?,
				second as String?,
				listener as ShareResultListener?
			)

			else -> {
				val url = target as URL
				@Suppress("UNCHECKED_CAST")
				val result = first as Ref.ObjectRef<String>
				val lock = second as ReentrantLock
				val condition = listener as Condition
				val connection = url.openConnection() as HttpURLConnection
				try {
					connection.inputStream.also { input ->
						input.bufferedReader().let { reader ->
							val payload = reader.readText()
							connection.inputStream.close()
							val json = JSONObject(payload)

							// A missing key does not throw; optString supplies its default
							// instead.
							result.element = json.optString(key)

						}
					}
				} catch (e: Exception) {
				} finally {
					// Disconnecting and signalling are in finally, so the waiter is woken even
					// when the fetch or the parse fails.
					connection.disconnect()
					// wake the thread waiting for the result
					lock.withLock { condition.signal() }
				}
			}
		}
	}

}
