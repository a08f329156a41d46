/*
 * Every dispatch posts the block to the handler, delayed resumes use postDelayed and are withdrawn
 * on cancellation, and only the immediate variant runs in place on the handler's own looper.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Runs coroutines on the thread of [handler]. With [invokeImmediately] it runs them in place when
 * already on that thread.
 */
class HandlerContext(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean,
) : MainHandlerDispatcher() {

    /**
     * A non-immediate context builds its immediate twin eagerly, sharing the same handler and
     * name.
     */
    override val immediate: MainCoroutineDispatcher =
        if (invokeImmediately) this else HandlerContext(handler, name, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // The delay is capped at Long.MAX_VALUE / 2, so adding it to the handler's uptime clock
        // cannot overflow.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun toString(): String = name ?: handler.toString()
}
