package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.search.BannersViewAdapter
import app.publications.ui.BannerAdapter
import com.evsanor.pressreader.android.publications.model.HubItem

/**
 * The hub's row of promotion banners (gifts, books, Braze cards). A books banner tap goes to
 * [listener] as onAllFiltersClick, a banner with a link as onBannerClick(id, link).
 */
class BannersView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var listener: Listener? = null

    val recyclerView = RecyclerView(context)

    interface Listener {
        fun onAllFiltersClick()
        fun onBannerClick(id: String, link: String)
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setBanners(banners: List<HubItem>) {
        val adapter = BannerAdapter(banners)
        adapter.listener = BannersViewAdapter(this)
        recyclerView.adapter = adapter
    }
}
