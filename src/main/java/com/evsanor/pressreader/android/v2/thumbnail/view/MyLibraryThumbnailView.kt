package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import app.download4.LibraryItemViewModel
import app.download4.NewspaperItem2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * A cell of the library strips (downloaded issues): a thumbnail that shows again whenever its
 * library item reports an action (selection, download, delete).
 */
open class MyLibraryThumbnailView(context: Context, attrs: AttributeSet?) : ThumbnailView(context, attrs) {
    private val itemChanges = CompositeDisposable()

    override fun bindModel(model: NewspaperItem2) {
        super.bindModel(model)
        itemChanges.clear()
        if (model is LibraryItemViewModel) {
            itemChanges.add(model.selectedItemsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { refresh(model) })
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
