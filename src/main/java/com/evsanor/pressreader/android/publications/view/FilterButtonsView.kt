/*
 * Lays the hub's filter buttons out in a single row that scrolls sideways and passes each tap on
 * to the listener. Each setFilters call replaces the adapter, so the row shows only the latest
 * list.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filters.FilterButtonsAdapter
import app.filters.FilterItem
import app.filters.GridSizer

/**
 * The hub's row of filter buttons (all, kinds, countries ...). A tap on a button goes to
 * [listener] with the filter and the tapped view.
 */
class FilterButtonsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var listener: Listener? = null

    val recyclerView = RecyclerView(context)

    interface Listener {
        fun onFilterButtonClick(filter: FilterItem, view: View)
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setFilters(filters: List<FilterItem>) {
        val adapter = FilterButtonsAdapter(context, filters, GridSizer(context, true))
        // The lambda reads listener when a button is tapped, not when it is created, so a listener
        // set or changed after setFilters still gets the tap; with none set, the tap is dropped.
        adapter.listener = FilterButtonsAdapter.OnFilterClickListener { item, view -> listener?.onFilterButtonClick(item, view) }
        recyclerView.adapter = adapter
    }
}
