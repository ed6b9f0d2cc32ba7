package app.handler

import android.os.Handler

/**
 * Holds the handler that MainThreadHandler builds for the main looper.
 */
class HandlerWrapper(val handler: Handler)
