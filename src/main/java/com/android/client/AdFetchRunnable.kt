package com.android.client

import android.app.Activity
import adapter.BaseAdapter
import logging.Logger
import session.AdSession

/**
 * The ad layer's fetch of one adapter for a session: a fetch while one is running is skipped, an
 * adapter that has loaded already only calls back, and otherwise the adapter is reset and loads.
 */
class AdFetchRunnable : Runnable {

	private val owner: Any
	private val payload: Any?
	private val extra: Any?

	constructor(adSession: AdSession, adapter: BaseAdapter, activity: Activity) {
		this.payload = adSession
		this.extra = adapter
		this.owner = activity
	}

	override fun run() {
		(owner as Activity).also { activity ->
			(payload as AdSession).also { adSession ->
				val adapter = extra as BaseAdapter

				Logger.debug("Adapter", "${adapter.adType.name}, ${adapter.name} fetch, begin")
				// Status 1 means a load is in progress, so a second fetch only logs and keeps
				// the old session.
				if (adapter.status == 1) {
					Logger.debug("Adapter", "Adapter: ${adapter.javaClass.name} is fetching, " + "waiting the adapter load result")
				} else {
					// The new session is set before the loaded check, so notifyReady reports
					// to it.
					adapter.adSession = adSession
					if (adapter.status == 2) {
						Logger.debug("Adapter", "Adapter" + adapter.javaClass.name + " already in loaded success status, just do the callback")
						adapter.notifyReady()
					} else {

						// Status 1 is set first, so a fetch arriving during this reset is
						// treated as in progress; the counters and extras are cleared for the
						// new load.
						adapter.status = 1
						adapter.showCount = 0
						adapter.lastLoadTime = System.currentTimeMillis()
						adapter.extras.clear()

						// destroy is the adapter's fetch: it starts the new load.
						adapter.destroy(activity)

						val container = adapter.adContainer
						if (container != null) {
							container.trigger()
						} else {
							Logger.info("Adapter", "Event handler is null")
						}
					}
				}
			}
		}
	}

}
