package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evsanor.kioskoymas.android.hc.R

/**
 * A My Library cell (the strips' and the See all grid's MyLibraryThumbnailView). Its selection is
 * drawn on the thumbnail (LibraryCallbackDispatcher's selection branch): a framed thumbnail (one
 * inside a R.id.thumbnail_frame view) gets a selected background, an unframed one a tint.
 */
open class MyLibraryListItemView(context: Context, attrs: AttributeSet?) : ThumbnailView(context, attrs) {

    /** Whether the thumbnail sits in a frame view. */
    val showsFrame: Boolean
        get() = findViewById<View?>(R.id.thumbnail_frame) != null
}
