/*
 * Shows an issue as a page flow: an animated page preview plus a toolbar title giving the issue
 * date and the current page. updatePreview moves the preview to an article's page and rewrites the
 * title. scrollToPage scrolls the list to the first section or article that starts at or after the
 * data source's zoomLevel page. Both methods share currentPage and dataSource. onViewCreated binds
 * the views and clears dataSource, so these methods only act on a source that is assigned later.
 */
package app.ralraro

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.articledetails.ViewMode
import app.di2.AppContainer
import app.issue.Article
import app.issue.IssuePage
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import model.ArticleItem
import blocks.SectionBlockView as SectionView
import java.util.Locale
import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview

class PageFlowFragment : FlowFragment() {

    lateinit var mTitleCurrentPosition: TextView

    lateinit var tocMenuItem: View

    private lateinit var mAnimatedPagePreview: AnimatedPagePreview

    private lateinit var mFavourites: ImageView


    override fun getFeed(): ViewMode? =
        null

    /**
     * Page index last sent to the preview. It starts at 0, so a first article on page 0 does not
     * trigger showPage.
     */
    private var currentPage = 0

    fun updatePreview(article: Article, animated: Boolean) {
        // Direction is worked out before currentPage changes. For example, with currentPage 3 and
        // the article on page 5, forward is true and the preview animates forward.
        val forward = article.pageLayout.pageIndex > currentPage
        // An article on the page already shown changes nothing, so the preview is not re-animated.
        if (currentPage != article.pageLayout.pageIndex) {
            currentPage = article.pageLayout.pageIndex

            mAnimatedPagePreview.showPage(article, "", forward, animated)

            dataSource?.let {
                mTitleCurrentPosition.visibility = View.VISIBLE
                val pages = it.articles?.getPages(false)

                if (pages != null) {
                    // zoomLevel is read as a 1-based page number, so zoomLevel 1 picks pages[0].
                    val page: IssuePage = pages[it.zoomLevel - 1]
                    val pageTitle = getString(R.string.title_page).format(page.number, it.number)
                    // The title reads as "date · page title". The date is localized with the
                    // date_format_1 pattern and the device's default locale.
                    mTitleCurrentPosition.text = "%1\$s \u00b7 %2\$s".format(it.localize(getString(R.string.date_format_1), Locale.getDefault()), pageTitle)
                } else {
                    // With no page list the title view stays visible but empty.
                    mTitleCurrentPosition.text = null
                }
            }
        }
    }

    /**
     * Returns the adapter position it scrolled to, or -1 when no item reaches the target page.
     */
    fun scrollToPage(): Int {
        var position: Int = -1
        // With no data source the target is page 1, so the first section or article is chosen.
        val pageIndex = dataSource?.zoomLevel ?: 1
        with(adapter) {
            for (i in 0 until itemCount) {
                // View type 1 rows are compared by section firstPage and type 2 rows by article
                // pageIndex; other view types are skipped. return@with stops the loop at the first
                // match.
                when (getItemViewType(i)) {
                    1 -> {
                        if ((getItemAt(i).item as SectionView).firstPage >= pageIndex) {
                            position = i
                            return@with
                        }
                    }
                    2 -> {
                        if ((getItemAt(i).item as ArticleItem).article
                                .pageLayout.pageIndex >= pageIndex
                        ) {
                            position = i
                            return@with
                        }
                    }
                }
            }
        }
        if (position >= 0) {
            // A LinearLayoutManager puts the item at the top with offset 0; any other manager only
            // scrolls it into view.
            with(recyclerView?.layoutManager) {
                when (this) {
                    is LinearLayoutManager -> {
                        scrollToPositionWithOffset(position, 0)
                    }
                    else -> {
                        this?.scrollToPosition(position)
                    }
                }
            }
        }
        return position
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tocMenuItem = toolbar.findViewById(R.id.toolbar_menu_toc)
        mAnimatedPagePreview = view.findViewById(R.id.page_preview)
        // The preview draws pages through the fragment's dataState.
        mAnimatedPagePreview.setPdfDocumentController(dataState)

        searchView.visibility = View.GONE
        menuNav.visibility = View.GONE
        toolbar.findViewById<View>(R.id.iconsWithSearch).visibility = View.GONE
        view.findViewById<ImageView>(R.id.iv_tools_listen)

        mFavourites = view.findViewById(R.id.iv_toolbar_favourite)
        with(AppContainer.getInstance()) {
            // The favourites icon is shown only when the feature is enabled and the stored
            // favourites list is empty.
            if (appConfiguration.features.favouritesEnabled && dataStorage.favourites().isEmpty()) {
                mFavourites.visibility = View.VISIBLE
            } else {
                mFavourites.visibility = View.GONE
            }
        }
        toolbar.findViewById<ImageView>(R.id.toolbar_spinner_masthead)
        mTitleCurrentPosition = toolbar.findViewById(R.id.title_current_position)

        // Until a source is set again, updatePreview skips the title update and scrollToPage
        // targets page 1.
        dataSource = null
    }
}
