package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.content.res.Resources
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.homefeed.FeedActionHandler
import com.evsanor.kioskoymas.android.hc.R
import app.download4.DownloadStateTracker
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ui.transitions.FragmentFactory

/**
 * A publication row's download state: a progress bar while the issue downloads (its percentage),
 * hidden otherwise. A tap hands the current state to the tracker's action (download, cancel or
 * open). The state's icon (download, stop, ready, error, locked while syncing) is drawn by
 * FeedActionHandler's download-state branch, tinted by status.
 */
class DownloadProgressView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    @JvmField var tracker: DownloadStateTracker? = null
    @JvmField val iconView = ImageView(context)
    /** Tint of the icon in states other than error and ready. */
    @JvmField var iconTintRes: Int = R.color.grey_light
    private var state: DownloadStateTracker.DownloadState? = null
    private var subscription: Disposable? = null

    init {
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(iconView, LayoutParams(iconSize, iconSize, Gravity.CENTER))
        progressBar.max = 100
        setOnClickListener { view ->
            val current = state ?: return@setOnClickListener
            val activity = FragmentFactory.getActivity(view.context) ?: return@setOnClickListener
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
        FeedActionHandler(this, DOWNLOAD_STATE).accept(state)
    }

    override fun onDetachedFromWindow() {
        subscription?.dispose()
        subscription = null
        super.onDetachedFromWindow()
    }

    companion object {
        /** FeedActionHandler's branch that draws a download state on this view. */
        private const val DOWNLOAD_STATE = 11
        private val density = Resources.getSystem().displayMetrics.density
        /** Icon size at rest (24 dp) and while the progress bar shows (16 dp), in px. */
        @JvmField val iconSize = (24 * density).toInt()
        @JvmField val progressIconSize = (16 * density).toInt()
        /** What the icon's width gives up to its height (2 dp). */
        @JvmField val iconInset = (2 * density).toInt()
    }
}
