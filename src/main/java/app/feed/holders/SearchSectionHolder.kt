/*
 * Section header for search results that runs the shared header binding and then restyles
 * sub-headers. bind casts the result to SearchHeader and passes it to bindSection, which first
 * calls bindType for the title, label, icon and dividers. Only for a SearchSubHeader does it then
 * change the title and description sizes, clear both texts, show the description and hide the
 * label.
 */
package app.feed.holders

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.articledetails.ViewMode
import loaders.ArticleLoader
import items.ArticleResult
import app.feed.model.SearchHeader
import app.feed.model.SearchSubHeader
import app.feed2.ArticleListener
import app.seltanix.scroll.PageSizeChooser
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service

class SearchSectionHolder(val container: View) : SectionHeaderHolder(container) {

    companion object {
        val factory = SearchSectionHolder.Factory()
    }

    override fun bind(header: Service, bind: ArticleResult, listener: ArticleListener, loader: ArticleLoader, articlePreviewLayoutManager: PageSizeChooser, mode: ViewMode) {
        bindSection(header, bind as SearchHeader, listener, articlePreviewLayoutManager, mode)
    }

    override fun bindSection(header: Service, bind: SearchHeader, listener: ArticleListener, articlePreviewLayoutManager: PageSizeChooser, mode: ViewMode) {
        bindType(bind.type, listener)
        if (bind is SearchSubHeader) {
            (titleContainer.parent as View).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The description is looked up on every bind, and when the layout has no such view the
            // ?. calls skip each of its steps.
            val description = container.findViewById<TextView>(R.id.description)
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, container.context.resources.getDimension(R.dimen.section_header_font_large))
            title.text = null
            // Dimensions come back in pixels, hence COMPLEX_UNIT_PX, which keeps them from being
            // scaled again.
            description?.setTextSize(TypedValue.COMPLEX_UNIT_PX, container.context.resources.getDimension(R.dimen.section_header_font_subtitle))
            description?.text = null
            description?.visibility = View.VISIBLE
            label.visibility = View.GONE
        }
    }

    class Factory
}
