/*
 * Serves the ViewPager of the publication details, one page per Section. The sections list fixes
 * the page order: the issue dates always come first, and supplements and editions follow only when
 * the constructor flags ask for them. Every page is a grid RecyclerView with its own
 * CatalogPageView. The issues page is kept in current, so setItems and date picks can reach it
 * while it exists. The other two pages fill themselves from the view model's LiveData.
 */
package app.publications.ui

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.home2.PublicationViewModel
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Date

/**
 * The pages of the publication details: the latest issues, then (when there are some) the
 * supplements and the regional editions, each a grid of publication cells.
 */
class IssueSectionsAdapter(
    private val host: Any?,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PublicationViewModel,
    showSupplements: Boolean,
    showEditions: Boolean
) : PagerAdapter() {

    enum class Section { IssueDate, SupplementsView, EditionsView }

    /** The sections in page order. */
    @JvmField val sections = ArrayList<Section>().apply {
        // The issues page is always present, so position 0 is always IssueDate.
        add(Section.IssueDate)
        if (showSupplements) add(Section.SupplementsView)
        if (showEditions) add(Section.EditionsView)
    }

    /**
     * One disposable container serves every page's adapter.
     */
    private val subscription = CompositeDisposable()
    /**
     * setItems keeps the latest issues here, so a page made later still shows them.
     */
    private var issues: List<HubItem> = emptyList()

    /** The issues page, once it is made (the calendar's picks scroll it). */
    var current: IssuesPage? = null

    /**
     * While no issues page exists, the items are only stored; instantiateItem shows them once the
     * page is made.
     */
    fun setItems(items: Collection<HubItem>) {
        issues = items.toList()
        current?.show(issues)
    }

    override fun getCount(): Int = sections.size

    /**
     * Titles need a Context; when host is anything else, every page has a null title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        val context = (host as? android.content.Context) ?: return null
        return context.getString(
            when (sections[position]) {
                Section.IssueDate -> R.string.details_tab_issues
                Section.SupplementsView -> R.string.details_tab_supplements
                Section.EditionsView -> R.string.details_tab_editions
            }
        )
    }

    /**
     * instantiateItem returns the RecyclerView itself, so a page is matched by identity.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // The column count and cell size come from resources, so they can differ by screen
        // configuration.
        val columns = context.resources.getInteger(R.integer.publications_column_count)
        val cellSize = Point(
            context.resources.getDimensionPixelSize(R.dimen.publications_publication_cell_width),
            context.resources.getDimensionPixelSize(R.dimen.publications_publication_cell_height)
        )
        val recycler = RecyclerView(context)
        recycler.layoutManager = GridLayoutManager(context, columns)
        val adapter = CatalogPageView(viewModel.thumbnailUrl ?: "", cellSize, false, subscription, NewspaperFilter.Mode.All)
        recycler.adapter = adapter
        when (sections[position]) {
            // The new page is kept in current and shows the issues stored so far at once.
            Section.IssueDate -> current = IssuesPage(recycler, adapter).also { it.show(issues) }
            // These observers live as long as lifecycleOwner, not as long as the page, and a null
            // list shows as an empty grid.
            Section.SupplementsView -> viewModel.newspapers.observe(lifecycleOwner) { list ->
                adapter.submitList(list.orEmpty().map { HubItemView.Publication(it) })
            }
            Section.EditionsView -> viewModel.hubItems.observe(lifecycleOwner) { list ->
                adapter.submitList(list.orEmpty().map { HubItemView.Publication(it) })
            }
        }
        container.addView(recycler)
        return recycler
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        // Clearing current stops setItems and date picks from reaching a page that has been
        // removed.
        if (sections[position] == Section.IssueDate) {
            current = null
        }
    }

    /** The grid of the latest issues. */
    class IssuesPage(private val recycler: RecyclerView, private val adapter: CatalogPageView) {
        private var shown: List<HubItem.Newspaper> = emptyList()

        fun show(items: List<HubItem>) {
            // Only newspaper items are kept, so an index into shown is also the grid position that
            // selectDate scrolls to.
            shown = items.filterIsInstance<HubItem.Newspaper>()
            adapter.submitList(shown.map { HubItemView.Publication(it) })
        }

        /** Scrolls to the issue of the picked day, when the grid holds it. */
        fun selectDate(date: Date) {
            // Days are compared by year and day of year in the default time zone. A pick at noon
            // therefore matches an issue dated that same day at midnight.
            val picked = Calendar.getInstance().apply { time = date }
            val index = shown.indexOfFirst { item ->
                val issueDate = item.newspaper.issueDate ?: return@indexOfFirst false
                val day = Calendar.getInstance().apply { time = issueDate }
                day.get(Calendar.YEAR) == picked.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == picked.get(Calendar.DAY_OF_YEAR)
            }
            // When no issue falls on the picked day, the grid stays where it is.
            if (index >= 0) {
                recycler.scrollToPosition(index)
            }
        }
    }
}
