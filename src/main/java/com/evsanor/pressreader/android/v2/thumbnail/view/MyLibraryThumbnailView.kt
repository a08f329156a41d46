package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evsanor.kioskoymas.android.hc.R
import app.download4.LibraryItemViewModel
import app.download4.NewspaperItem2
import com.evsanor.pressreader.android.core.analytics.customprofiles.LibraryCallbackDispatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * A cell of the library strips (downloaded issues): a thumbnail that shows again whenever its
 * library item reports an action (download, delete), and marks itself while its item is selected
 * in edit mode (the item's isInEditModeSubject).
 */
open class MyLibraryThumbnailView(context: Context, attrs: AttributeSet?) : MyLibraryListItemView(context, attrs) {
    private val itemChanges = CompositeDisposable()

    init {
        // The library's binder (DownloadedView's setThumbnailSize) sizes the cover itself: the frame widens with a cover wider than the cell.
        findViewById<View>(R.id.thumbnail_frame).apply {
            layoutParams.width = LayoutParams.WRAP_CONTENT
            minimumWidth = resources.getDimensionPixelSize(R.dimen.thumbnail_cover_width)
        }
    }

    override fun bindModel(model: NewspaperItem2) {
        super.bindModel(model)
        itemChanges.clear()
        if (model is LibraryItemViewModel) {
            itemChanges.add(model.selectedItemsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { refresh(model) })
            itemChanges.add(model.isInEditModeSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(LibraryCallbackDispatcher(this, 7)))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        itemChanges.clear()
    }

    companion object {
        const val VIEW_TYPE = 1
    }
}
