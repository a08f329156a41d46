package com.evsanor.pressreader.android.publications.model

import app.core.Resource
import catalog.Publication
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * A publications search: the filter it ran with, the publications found and the filter values
 * (countries, categories, languages, regions) that narrow it further.
 */
data class PublicationsSearchResult(
    val filter: NewspaperFilter?,
    val newspapers: Resource<List<Publication>>?,
    val countries: List<catalog.Country>?,
    val categories: List<catalog.Category>?,
    val languages: List<catalog.Language>?,
    val regions: RegionsInfo?,
    val customCategories: List<catalog.Category>?
)

/** Articles found by a search, from startOffset on, for the query that found them. */
data class ArticlesSearchResult(val items: List<items.ArticleResult>, val startOffset: Int, val query: String?)

/** Regions of the current filter, under a title. */
data class RegionsInfo(val title: String?, val regions: List<Region>)

/** One region of RegionsInfo: its name, id and the filter that shows its publications. */
data class Region @JvmOverloads constructor(
    val title: String?,
    val id: String?,
    val filter: NewspaperFilter?,
    val itemsCount: Int = 0
)

/** Whether a publication is followed now; showNotification asks the screen to tell the user. */
data class FavoriteStatus(val isFavorite: Boolean, val newspaperTitle: String, val showNotification: Boolean)
