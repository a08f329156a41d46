/*
 * Hosts a filter panel over the publications list. The constructor inflates the filter layout into
 * this FrameLayout, keeps the container and background views, and gives the item RecyclerView a
 * vertical linear layout manager. Taps on the close icon or on the background both report onClose
 * to the FilterListener, which also declares callbacks for a chosen language, category, region,
 * country or book category. updateFilterItems refreshes the title and swaps the list's single item
 * decoration.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.publications.model.Region

import device.DeviceUtils

import catalog.Category
import catalog.CategoryFilter
import catalog.Country

class PublicationsFilterView : FrameLayout {
    var container: ViewGroup? = null
    private var background: View? = null
    @JvmField var listener: FilterListener? = null

    /** The listener for the Java filter adapters (the field is public for the others). */
    fun getListener(): FilterListener? = listener

    interface FilterListener {

        fun onLanguageSelected(categoryFilter: CategoryFilter, filter: NewspaperFilter)
        fun onCategorySelected(category: Category, filter: NewspaperFilter)
        fun onRegionSelected(region: Region)
        fun onCountrySelected(country: Country, filter: NewspaperFilter)
        fun onBookCategorySelected(category: BookCategory, filter: NewspaperFilter)
        fun onClose()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with this as root attaches the layout here, and inflate then returns this
        // view, so the MATCH_PARENT params below apply to the filter view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.publications_filter_view, this)
        if (view != null) {
            container = view.findViewById(R.id.publications_filter_view_container)
            background = view.findViewById(R.id.publications_filter_view_background)

            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            view.layoutParams = lp

            // Both close handlers dereference listener with !!, so it must be set before the user
            // can tap.
            view.findViewById<View>(R.id.close_icon).setOnClickListener { listener!!.onClose() }
            background?.setOnClickListener { listener!!.onClose() }
            view.findViewById<RecyclerView>(R.id.publications_filter_items_view).layoutManager =
                LinearLayoutManager(context)
        }
    }

    fun updateFilterItems(title: String?, decoration: RecyclerView.ItemDecoration?) {
        findViewById<TextView>(R.id.title).text = title
        val view = findViewById<RecyclerView>(R.id.publications_filter_items_view)

        // Removing index 0 before adding keeps at most one decoration while this method is the
        // only one adding them; tablets end with none.
        if (view.itemDecorationCount > 0) {
            view.removeItemDecorationAt(0)
        }

        if (decoration != null && !DeviceUtils.isTablet()) {
            view.addItemDecoration(decoration)
        }
    }


    // True when the container fills neither the full width nor the full height
    fun isContainerWrapped(): Boolean{
        // A null container or null params yields true, since null never equals MATCH_PARENT.
        return container?.layoutParams?.width != FrameLayout.LayoutParams.MATCH_PARENT &&
                container?.layoutParams?.height != FrameLayout.LayoutParams.MATCH_PARENT
    }

    companion object {
        const val defaultValue = 0
    }
}
