/*
 * Watches a lifecycle to measure how long the owner stayed stopped. onStop records the time, and
 * the next onStart adds the elapsed milliseconds to the session's timeOnBackground through
 * PingState.copy. Without a prior onStop, or with no session, nothing changes.
 */
package com.galrerel.compass.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.ping.PingState
import app.data.sources.DataSources
import util.currentTimeMillis

class PingEmitter(
    val source: DataSources,
) : DefaultLifecycleObserver {

    private val job = Job()
    val scope = CoroutineScope(Dispatchers.Default + job)

    var paused = false
    var pausedAt: Long? = null

    val intervalMs = 10_000L
    var session: PingState? = null

    override fun onStop(owner: LifecycleOwner) {
        paused = true
        pausedAt = currentTimeMillis()
    }

    override fun onStart(owner: LifecycleOwner) {
        paused = false

        // Skipped when onStart arrives without a preceding onStop, such as the first start.
        if (pausedAt != null) {

            val timePausedMs = currentTimeMillis() - pausedAt!!

            // Stopped at 1,000 and restarted at 4,500 adds 3,500 ms to the existing background
            // time.
            session = session?.let { PingState.copy(it, 0,
                (session?.timeOnBackground ?: 0) + timePausedMs, 0x0F)
            }
        }

        // Cleared so a later onStart without a new onStop does not count the same pause twice.
        pausedAt = null
    }

}
