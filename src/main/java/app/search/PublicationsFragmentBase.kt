package app.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.filters.FilterItem
import app.home2.FilterDataProvider
import app.ui4.BaseFragment3
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import filter.menu.FilterMenuBase
import io.reactivex.disposables.CompositeDisposable
import androidx.recyclerview.widget.RecyclerView
import app.publications.search.PublicationsFilterDateAdapter
import app.publications.search.PublicationsFilterGroupAdapter
import app.publications.search.PublicationsFilterServiceAdapter
import app.publications.ui.CategoriesAdapter
import app.publications.ui.CountriesAdapter
import app.publications.ui.LanguageAdapter
import catalog.Category
import catalog.CategoryFilter
import catalog.Country
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.publications.model.Region
import filter.menu.CountryFilterMenu
import filter.menu.HubFilterMenu
import filter.menu.LanguageFilterMenu
import viewmodel.PublicationsViewModelBase

/**
 * Base of the publication screens (the hub and a filter's publication list): it holds the
 * collapsing toolbar and the slide-up filter view, and opens a chosen filter, in the parent screen
 * when that one shows filters itself ([Listener]) or as a publication list otherwise.
 */
abstract class PublicationsFragmentBase(args: Bundle? = null) : BaseFragment3(args) {

    /** A parent screen that shows the chosen filters itself (the local store hub). */
    interface Listener {
        fun onFilterSelected(filter: NewspaperFilter)
        fun onFilterClicked(filter: NewspaperFilter, view: View)
    }

    /** Requests that live as long as the screen. */
    val subscription = CompositeDisposable()

    @set:JvmName("assignToolbar")
    var toolbar: PublicationsToolbar? = null
    @set:JvmName("assignFilterView")
    var filterView: PublicationsFilterView? = null

    val customToolbar: PublicationsListToolbar?
        get() = toolbar as? PublicationsListToolbar

    /** The view model whose filter menu state ([FilterMenuBase]) the screen follows, if any. */
    open val baseViewModel: FilterDataProvider?
        get() = null

    open fun viewModelBase(): Any? = baseViewModel

    open val searchQuery: String
        get() = ""

    /** Applies the toolbar's filter changes by opening the changed filter. */
    fun bindToolbar(toolbar: PublicationsToolbar) {
        this.toolbar = toolbar
        // The search icon opens the search screen over the tabs, as the home feed's search entry does.
        toolbar.searchIcon.setOnClickListener { pageController.openSearch(dialogRouter) }
        if (toolbar.listener == null) {
            toolbar.listener = object : PublicationsToolbar.Listener {
                override fun onFilterChanged(filter: NewspaperFilter) = openFilter(filter, null)
            }
        }
    }

    fun bindFilterView(view: PublicationsFilterView?) {
        filterView = view
        view?.listener = filterListener
        // A list screen's toolbar buttons post their menus to its view model's menu state.
        (viewModelBase() as? PublicationsViewModelBase)?.filterMenu?.observe(viewLifecycleOwner) { menu ->
            if (menu != null) showMenu(menu)
        }
    }

    /** Opens the menu's entries (the filter's languages, countries or categories) on the filter view. */
    open fun showMenu(menu: FilterMenuBase) {
        val view = filterView ?: return
        val list = view.findViewById<RecyclerView>(R.id.publications_filter_items_view)
        when (menu) {
            is LanguageFilterMenu -> {
                list.adapter = LanguageAdapter(menu.languages, menu.filter).apply { listener = PublicationsFilterServiceAdapter(view) }
                view.updateFilterItems(getString(R.string.languages), null)
            }
            is CountryFilterMenu -> {
                list.adapter = CountriesAdapter(menu.countries, menu.filter).apply { listener = PublicationsFilterDateAdapter(view) }
                view.updateFilterItems(getString(R.string.countries), null)
            }
            is HubFilterMenu -> {
                val padding = resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)
                list.adapter = CategoriesAdapter(menu.categories, "", menu.filter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, padding).apply { listener = PublicationsFilterGroupAdapter(view) }
                view.updateFilterItems(getString(R.string.categories), null)
            }
            else -> return
        }
        view.visibility = View.VISIBLE
    }

    /** A menu entry narrows the screen's filter to it and opens that filter; closing hides the menu. */
    private val filterListener = object : PublicationsFilterView.FilterListener {
        override fun onLanguageSelected(categoryFilter: CategoryFilter, filter: NewspaperFilter) =
            openMenuFilter(filter.clone().apply { language = categoryFilter; setTitle(categoryFilter.name) })

        override fun onCategorySelected(category: Category, filter: NewspaperFilter) =
            openMenuFilter(filter.clone().apply { setCategory(category); setTitle(category.displayName) })

        override fun onCountrySelected(country: Country, filter: NewspaperFilter) =
            openMenuFilter(filter.clone().apply { setCountry(country); setTitle(country.name) })

        override fun onRegionSelected(region: Region) = onClose()

        override fun onBookCategorySelected(category: BookCategory, filter: NewspaperFilter) = onClose()

        override fun onClose() {
            filterView?.visibility = View.GONE
        }
    }

    private fun openMenuFilter(filter: NewspaperFilter) {
        filterView?.visibility = View.GONE
        openFilter(filter, null)
    }

    /** The screens' names for [bindToolbar] and [bindFilterView]. */
    fun setToolbar(toolbar: PublicationsToolbar) = bindToolbar(toolbar)

    fun setFilterView(view: PublicationsFilterView?) = bindFilterView(view)

    /** Opens [filter]: in the parent screen if it is a [Listener], else as a publication list. */
    open fun openFilter(filter: NewspaperFilter, view: View?) {
        val parent = parentFragment as? Listener
        if (parent != null) {
            if (view != null) parent.onFilterClicked(filter, view) else parent.onFilterSelected(filter)
        } else {
            filterView?.visibility = View.GONE
            pageController.showCatalog(mainRouter, filter, filter.query == null && filter.cids.isEmpty())
        }
    }

    /** Binds the views found so far; subclasses call it once their views are in place. */
    open fun setupViews() {
        toolbar?.let { bindToolbar(it) }
        bindFilterView(filterView)
        baseViewModel?.state?.observe(viewLifecycleOwner) { menu: FilterMenuBase? ->
            if (menu != null) filterView?.visibility = View.VISIBLE
        }
    }

    /** Shows the filter items (the service filters) on the toolbar; applyFilters applies them too. */
    open fun applyItems(filterItems: List<FilterItem>?, applyFilters: Boolean) {
        toolbar?.filter?.let { toolbar?.applyFilter(it) }
    }

    open fun refreshSections(serviceFilters: List<FilterItem>?, forceRefresh: Boolean) {
        applyItems(serviceFilters, forceRefresh)
    }

    open fun loadItems() {
        applyItems(null, false)
    }

    open fun refresh() {
        loadItems()
    }

    override fun onDestroy() {
        subscription.clear()
        super.onDestroy()
    }
}
