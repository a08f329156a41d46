package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.filters.FilterItem
import app.home2.StateProvider
import app.publications.search.DispatchingClickListener
import app.publications.search.HubCategoriesClickListener
import app.publications.search.LanguagesSelectionClickListener
import app.ui.ListPopup
import app.ui.PageType
import catalog.Category
import catalog.CategoryFilter
import catalog.Country
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.publications.model.RegionsInfo
import com.evsanor.pressreader.android.view.WebViewerLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * The collapsing bar of the publication screens: the title of the current filter, a search icon
 * (or an inline search box), the tools icon and, where the configuration asks for it, a web view
 * banner. The title moves and shrinks as the bar collapses (ToolbarOffsetListener).
 */
open class PublicationsToolbar(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    interface Listener {
        fun onFilterChanged(filter: NewspaperFilter)
    }

    @JvmField var listener: Listener? = null
    val toolbarTools: Toolbar
    val toolbarTitle: TextView
    val searchIcon: ImageView
    lateinit var webViewBanner: WebViewerLayout

    /** The sort / view popup on screen, closed when one of its entries is chosen. */
    @JvmField var menuPopup: ListPopup? = null
    @JvmField var titleLocked = false
    @JvmField var titleOffsetX = 0f
    @JvmField var titleOffsetY = 0f
    @JvmField var needsLayoutUpdate = false
    var filter: NewspaperFilter? = null
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.publications_toolbar, this, true)
        toolbarTools = findViewById(R.id.publications_toolbar_tools)
        toolbarTitle = findViewById(R.id.publications_toolbar_title)
        searchIcon = findViewById(R.id.publications_toolbar_search_icon)
        webViewBanner = findViewById(R.id.publications_toolbar_banner)
        addOnOffsetChangedListener(app.publications.search.ToolbarOffsetListener(this))
        setupToolbar()
    }

    fun getListener(): Listener? = listener

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    open fun isSearchViewVisible(): Boolean = findViewById<View>(R.id.search_container).visibility == View.VISIBLE

    open val isSearchAllowed: Boolean
        get() = true

    open fun isTitleShifted(): Boolean = false

    open fun isCollapsible(): Boolean = true

    fun setSearchIconVisible(visible: Boolean) {
        searchIcon.visibility = if (visible && isSearchAllowed) View.VISIBLE else View.GONE
    }

    open fun setupToolbar() {}

    open fun updateLayout() {
        needsLayoutUpdate = false
        requestLayout()
    }

    /** Shows the filter: its title; a changed title needs a new layout of the collapsing bar. */
    open fun applyFilter(filter: NewspaperFilter) {
        this.filter = filter
        needsLayoutUpdate = toolbarTitle.text?.toString() != filter.title
        toolbarTitle.text = filter.title
    }

    open fun bindData(
        model: StateProvider, filter: NewspaperFilter, countries: List<Country>,
        categories: List<Category>, languages: List<CategoryFilter>, domainInfo: RegionsInfo?, filterItems: List<FilterItem>?,
        blocks: PageType?, sections: List<Category>?, bookCategories: List<BookCategory>
    ) {
        applyFilter(filter)
        // The filter's categories, countries and languages: each button posts its menu to the model's state.
        bindFilterButton(R.id.publications_toolbar_categories, categories, HubCategoriesClickListener(model, filter, categories))
        bindFilterButton(R.id.publications_toolbar_countries, countries, DispatchingClickListener(model, filter, countries, 0))
        bindFilterButton(R.id.publications_toolbar_languages, languages, LanguagesSelectionClickListener(model, filter, languages))
        findViewById<View>(R.id.publications_toolbar_filters).visibility =
            if (categories.isEmpty() && countries.isEmpty() && languages.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindFilterButton(id: Int, items: List<*>, listener: OnClickListener) {
        val button = findViewById<View>(id)
        button.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        button.setOnClickListener(listener)
    }

    /**
     * bindData under the name the publication list uses: model is its view model, whose filter menu
     * state the toolbar follows.
     */
    fun update(
        model: Any?, filter: NewspaperFilter, countries: List<Country>,
        categories: List<Category>, languages: List<CategoryFilter>, domainInfo: RegionsInfo?, filterItems: List<FilterItem>?,
        blocks: PageType?, sections: List<Category>?, bookCategories: List<BookCategory>
    ) {
        val state = model as? StateProvider
            ?: StateProvider { (model as? viewmodel.PublicationsViewModelBase)?.filterMenu ?: androidx.lifecycle.MutableLiveData() }
        bindData(state, filter, countries, categories, languages, domainInfo, filterItems, blocks, sections, bookCategories)
    }

    companion object {
        const val defaultValue = 0
    }
}
