package app.logging

import timber.log.Timber

/** The app's log calls for failures that are only reported. */
object AppLog {
    @JvmStatic
    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }
}
