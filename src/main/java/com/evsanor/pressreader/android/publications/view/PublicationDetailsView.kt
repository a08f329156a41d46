package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.search.PublicationDetailsSpanSizeLookup
import com.evsanor.kioskoymas.android.hc.R

/**
 * A page of the publication details pager: the title's issues in a grid, where the header rows
 * (auto-download, service selection, loader) take the whole row.
 */
open class PublicationDetailsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField
    val itemsRecycler: RecyclerView = RecyclerView(context)

    init {
        val columns = resources.getInteger(R.integer.publications_column_count)
        val manager = GridLayoutManager(context, columns)
        manager.spanSizeLookup = PublicationDetailsSpanSizeLookup(this, columns)
        itemsRecycler.layoutManager = manager
        addView(itemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
