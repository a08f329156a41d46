package viewmodel

import catalog.Category
import catalog.CategoryFilter
import catalog.Country
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.RegionsInfo

/**
 * One page of a filter's publication list with what its toolbar shows: the countries, categories,
 * languages, regions, subcategories and book categories of the filter. offset is the index of the
 * page's first item (0 = first page).
 */
data class PublicationsListData(
    @JvmField val filter: NewspaperFilter,
    @JvmField val items: List<HubItemView<*>>,
    @JvmField val offset: Int = 0,
    @JvmField val customCategories: List<Country> = emptyList(),
    @JvmField val categories: List<Category> = emptyList(),
    @JvmField val categoryFilters: List<CategoryFilter> = emptyList(),
    @JvmField val regions: RegionsInfo? = null,
    @JvmField val subcategories: List<Category>? = null,
    @JvmField val bookCategories: List<BookCategory>? = null
)
