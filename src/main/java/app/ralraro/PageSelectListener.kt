/*
 * When the pager selects a page, this records the page number as the issue's zoomLevel and scrolls
 * the fragment's list to that page's first section block. If an article follows that block, it
 * also refreshes the page preview and the toolbar.
 */
package app.ralraro

import androidx.recyclerview.widget.LinearLayoutManager
import blocks.SectionBlockView
import app.download.Issue
import app.issue.IssuePage
import items.ListItem
import pager.Pager

class PageSelectListener(private val libraryItem: Issue, private val fragment: RalraRoTextFragment) : Pager.PageChangeListener {
    override fun onPageSelected(page: IssuePage) {
        libraryItem.zoomLevel = page.number

        val index = fragment.adapter.data.indexOfFirst { ((it as ListItem).content as? SectionBlockView)?.pageNumber == page.number }
        (fragment.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        fragment.getArticleAt(index)?.let {
            fragment.updatePagePreview(0, it)
            fragment.updateToolbarPosition(it)
        }
    }
}
