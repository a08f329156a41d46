/*
 * Builds a Handler on the main looper for a main-thread coroutine dispatcher, using reflection to
 * pick the asynchronous Handler form the platform level offers. The dispatcher is created once,
 * when the object is first initialized.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainDispatcherLoader {

    /**
     * runCatching turns any exception from handler or HandlerContext creation into null instead of
     * failing initialization.
     */
    private val dispatcher = loadMainHandler()
    private fun loadMainHandler(): MainHandlerDispatcher? {
        return runCatching {
            HandlerContext(createHandler(Looper.getMainLooper()), null, false)
        }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    // Prefers an asynchronous handler, falling back to a regular one when no async constructor exists.
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // From API 28, the static Handler.createAsync is called by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val handler = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)
            return handler as Handler
        }
        val constructor: Constructor<Handler>
        try {
            // Below API 28, the (Looper, Callback, boolean) constructor is looked up; if it is
            // missing, a plain Handler(looper) is returned.
            constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        // A null callback and true request asynchronous messages.
        return constructor.newInstance(looper, null, true)
    }
}
