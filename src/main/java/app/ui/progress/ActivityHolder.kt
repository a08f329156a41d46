package app.ui.progress

import android.app.Activity
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Holds a request's result for the activity that asked for it: the result is handed on only while
 * that activity is still there (not finishing); otherwise it is dropped.
 */
class ActivityHolder<T : Any>(private val activity: Activity?) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.flatMap { value -> if (activity != null && !activity.isFinishing) Single.just(value) else Single.never() }
}
