package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** Kind of a hub section: which publications (or other rows) it shows. */
enum class Type {
    All, Recommended, HotSpot, CommonFilterButtons, Categories, CategoryButtons, MyPublications, MyDownloaded,
    LinkedServices, TopMagazines, TopNewspapers, RecentlyRead, LatestIssues, Books
}

enum class Sort { Rate, Title, Date, Order }

/** Row shows its publications in one horizontal row or as a grid. */
enum class Mode { Row, Grid }

/** Which publications of a section count: all of them, main titles only, or the given cids (comma separated). */
sealed class CidFilter {
    object All : CidFilter()
    object Main : CidFilter()
    data class Cid(val cid: String) : CidFilter()

    fun asCid(): Cid? = this as? Cid
}

/** Settings of the sub-rows of a section (the rows of each category). */
data class SubConfig(val sort: Sort? = null)

/** One section of the hub. */
data class Section(
    val type: Type? = null,
    val title: String? = null,
    val sort: Sort? = Sort.Order,
    val show_title: Boolean = true,
    val title_res_key: String? = null,
    val cidFilter: CidFilter? = null,
    val seeAll: Boolean = true,
    val mode: Mode? = Mode.Row,
    val new: Boolean = false,
    val standout: Boolean = false,
    val isCombined: Boolean = false,
    val subConfig: SubConfig? = null
) {
    /** The default-argument form (mask of the defaulted arguments, null) as Java callers write it. */
    constructor(type: Type?, title: String?, sort: Sort?, show_title: Boolean, title_res_key: String?,
                cidFilter: CidFilter?, seeAll: Boolean, mode: Mode?, new: Boolean, standout: Boolean,
                isCombined: Boolean, subConfig: SubConfig?, mask: Int, marker: Any?) : this(
        if (mask and 1 != 0) null else type,
        if (mask and 2 != 0) null else title,
        if (mask and 4 != 0) Sort.Order else sort,
        if (mask and 8 != 0) true else show_title,
        if (mask and 16 != 0) null else title_res_key,
        if (mask and 32 != 0) null else cidFilter,
        if (mask and 64 != 0) true else seeAll,
        if (mask and 128 != 0) Mode.Row else mode,
        if (mask and 256 != 0) false else new,
        if (mask and 512 != 0) false else standout,
        if (mask and 1024 != 0) false else isCombined,
        if (mask and 2048 != 0) null else subConfig
    )
}

/**
 * The sections of a hub, in the order they are shown. The catalog hub uses [default] (also
 * [pubHubConfiguration]); an oem build shows [oem_home] on its home screen and [oem_explorer] in
 * its explorer.
 */
data class PubHubConfiguration(val items: List<Section>) {
    companion object {
        val default = PubHubConfiguration(
            listOf(
                Section(Type.Recommended, sort = Sort.Order),
                Section(Type.CommonFilterButtons, show_title = false),
                Section(Type.TopNewspapers, sort = Sort.Rate),
                Section(Type.TopMagazines, sort = Sort.Rate),
                Section(Type.Categories, sort = Sort.Title, subConfig = SubConfig(Sort.Rate)),
                Section(Type.Books)
            )
        )

        val oem_home = PubHubConfiguration(
            listOf(
                Section(Type.LatestIssues, show_title = false, cidFilter = CidFilter.Main),
                Section(Type.All, sort = Sort.Order, cidFilter = CidFilter.Main)
            )
        )

        val oem_explorer = PubHubConfiguration(
            listOf(
                Section(Type.CommonFilterButtons, show_title = false, cidFilter = CidFilter.All),
                Section(Type.HotSpot),
                Section(Type.Recommended, sort = Sort.Order),
                Section(Type.Categories, sort = Sort.Title, cidFilter = CidFilter.All, subConfig = SubConfig(Sort.Rate)),
                Section(Type.All, sort = Sort.Title, cidFilter = CidFilter.All, mode = Mode.Grid)
            )
        )

        val pubHubConfiguration: PubHubConfiguration
            get() = default
    }
}

/** The catalog's sort of a section sort; null when the section has none. */
fun toNewspaperFilterSortType(sort: Sort?): NewspaperFilter.SortType? = when (sort) {
    Sort.Rate -> NewspaperFilter.SortType.Rate
    Sort.Title -> NewspaperFilter.SortType.Title
    Sort.Date -> NewspaperFilter.SortType.Date
    Sort.Order -> NewspaperFilter.SortType.Order
    null -> null
}
