package com.evsanor.pressreader.android.v2.thumbnail.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.download4.DownloadStateTracker
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ui.transitions.FragmentFactory

/**
 * A publication row's download state: a progress bar while the issue downloads (its percentage),
 * hidden otherwise. A tap hands the current state to the tracker's action (download, cancel or
 * open).
 */
class DownloadProgressView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var tracker: DownloadStateTracker? = null
    private var state: DownloadStateTracker.DownloadState? = null
    private var subscription: Disposable? = null

    init {
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        progressBar.max = 100
        setOnClickListener { view ->
            val current = state ?: return@setOnClickListener
            val activity = FragmentFactory.getActivity(view.context) as? Activity ?: return@setOnClickListener
            tracker?.stateSubject?.invoke(activity, view, current)
        }
    }

    /** Follows the tracker's states until the next bind or until the view leaves the window. */
    fun bind(tracker: DownloadStateTracker) {
        subscription?.dispose()
        this.tracker = tracker
        subscription = tracker.states.observeOn(AndroidSchedulers.mainThread()).subscribe { show(it) }
    }

    private fun show(state: DownloadStateTracker.DownloadState) {
        this.state = state
        val downloading = state.status == NewspaperDownloadProgress.Status.Downloading
        progressBar.visibility = if (downloading) VISIBLE else INVISIBLE
        progressBar.progress = tracker?.progressPercent ?: 0
    }

    override fun onDetachedFromWindow() {
        subscription?.dispose()
        subscription = null
        super.onDetachedFromWindow()
    }
}
