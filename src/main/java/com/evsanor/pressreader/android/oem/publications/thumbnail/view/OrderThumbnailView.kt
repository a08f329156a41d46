package com.evsanor.pressreader.android.oem.publications.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import app.download4.NewspaperItem2

class OrderThumbnailView(context: Context, attrs: AttributeSet?) : ThumbnailView(context, attrs) {
    init {
        // The order binder makes the cover as tall as this cell: its area stays the cover's height, so the cell keeps its height from pick to pick,
        // and the cover is drawn from the area's top, so it shows whole above the title.
        (thumbnail.parent as View).layoutParams.height = resources.getDimensionPixelSize(R.dimen.thumbnail_cover_height)
        thumbnail.scaleType = ImageView.ScaleType.FIT_START
    }

    /**
     * The control panel is always hidden here. The progress view gets the model's click action,
     * and tapping the whole thumbnail runs the open action.
     */
    override fun bindModel(model: NewspaperItem2) {
        applyModel(model)

        findViewById<DownloadProgressView>(R.id.download_progress).bind(model.createClickAction())
        findViewById<View>(R.id.control_panel).visibility = View.GONE
        setOnClickListener { model.openAction.runAction(this) }
    }

    /** The order screen shows the cover alone: no control panel (its progress view is the screen's own). */
    fun setup() {
        findViewById<View>(R.id.control_panel)?.visibility = View.GONE
    }
}
