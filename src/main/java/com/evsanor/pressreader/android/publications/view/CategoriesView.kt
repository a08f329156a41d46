/*
 * Shows category items as a horizontal RecyclerView row. Each setCategories call builds a new
 * CategoriesAdapter, and its taps are routed back to listener through CategoriesViewAdapter.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.search.CategoriesViewAdapter
import app.publications.ui.CategoriesAdapter
import catalog.Category
import catalog.FilterFactory
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem

/**
 * The hub's row of category tiles. A tap on a tile goes to [listener] with the category and the
 * filter of all publications; tile images are read from [imageBaseUrl].
 */
class CategoriesView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var listener: Listener? = null
    var imageBaseUrl: String = ""

    val recyclerView = RecyclerView(context)

    interface Listener {
        fun onCategoryClick(category: Category, filter: NewspaperFilter)
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setCategories(categories: List<HubItem.Category>) {
        val width = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        val spacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
        // The cell width dimension is passed for both size arguments, and half the cell spacing
        // goes last, so 16px of spacing gives 8. imageBaseUrl is read at this call, so it must be
        // set first; later changes reach only the next adapter.
        val adapter = CategoriesAdapter(categories, imageBaseUrl, FilterFactory.createAllFilter(), width, width, spacing / 2)
        adapter.listener = CategoriesViewAdapter(this)
        recyclerView.adapter = adapter
    }
}
