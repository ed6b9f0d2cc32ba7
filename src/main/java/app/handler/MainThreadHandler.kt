/*
 * Builds one asynchronous Handler on the main looper and keeps it in a wrapper. If building it
 * throws, the wrapper is null. Messages from an asynchronous handler are not held back by sync
 * barriers.
 */
package app.handler

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {

    private val main: HandlerWrapper?

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // runCatching turns any reflection failure into a null wrapper, so object initialization
        // does not fail.
        main = runCatching {
            HandlerWrapper(createMainHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    @JvmStatic
    @SuppressLint("DiscouragedPrivateApi", "BlockedPrivateApi", "PrivateApi")
    fun createMainHandler(looper: Looper): Handler {
        // From API 28 the static createAsync is looked up reflectively. Older releases use the
        // hidden constructor, with async set to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsync = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            return createAsync.invoke(null, looper) as Handler
        }
        // Hidden async constructor; a plain handler is used when it is missing.
        val ctor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (exception: NoSuchMethodException) {
            return Handler(looper)
        }
        return ctor.newInstance(looper, null, true)
    }

}
