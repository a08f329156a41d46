/*
 * Shows one publication as a list row built on ThumbnailView. bindItem first resets the view,
 * loads the thumbnail and updates its state. It then fills the title, issue date, smart-layout
 * icon and download progress from the NewspaperItem2, and attaches click handlers built from that
 * same model: one dispatcher for the whole row and one listener shared by the title and date
 * texts.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

import accounts.ActionClickListener2
import app.callbacks3.ClickDispatcher
import app.download4.NewspaperItem2
import document.items.DocumentItem

open class PublicationListItemView : ThumbnailView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * Runs the base full-width setup, then replaces its layout params so the row fills the
     * parent's width and wraps its height; final keeps subclasses from changing that.
     */
    final override fun setFullWidthLayout() {
        super.setFullWidthLayout()
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bindItem(model: NewspaperItem2) {
        resetState()
        loadThumbnail(model)
        updateState(model)

        findViewById<TextView>(R.id.title).text = model.getTitle()
        val dateView = findViewById<TextView>(R.id.date)
        // Each branch sets visibility explicitly, so binding a DocumentItem after a dated item
        // hides the date again, and the reverse shows it.
        if (model.newspaper is DocumentItem) {
            dateView.visibility = View.GONE
        } else {
            dateView.visibility = View.VISIBLE
            dateView.text = model.formatIssueDate(context)
        }
        findViewById<View>(R.id.smart_layout_icon).visibility =
            if (model.isSmartEnabled()) View.VISIBLE else View.GONE
        val progress = findViewById<DownloadProgressView>(R.id.download_progress)
        progress.visibility = View.VISIBLE
        progress.bind(model.createClickAction())
        setOnClickListener(ClickDispatcher(model, this, 5))

        val actionListener = ActionClickListener2(model, this, 2)
        findViewById<TextView>(R.id.title).setOnClickListener(actionListener)
        dateView.setOnClickListener(actionListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.publication_list_item_view
    }

    companion object {
        const val initialValue = 0
    }
}
