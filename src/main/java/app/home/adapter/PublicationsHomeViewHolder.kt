/*
 * Binds a publications result into a PublicationsHomeView and keeps the view's saved Parcelable
 * state across rebinds of unchanged data. bind sends the single-title flag, filter, publication
 * list and thumbnail to the view. It decides whether to pass savedParcelable back or drop it by
 * comparing the data's hashCode with the one from the previous bind.
 */
package app.home.adapter

import android.os.Parcelable
import app.articledetails.ViewMode
import app.feed.holders.BaseCellHolder
import app.feed2.ArticleListener
import app.seltanix.scroll.PageSizeChooser
import app.publication.PublicationData
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.toHubItemViewPublications
import loaders.ArticleLoader
import items.ArticleResult
import results.PublicationsResult

class PublicationsHomeViewHolder(
    view: PublicationsHomeView
) : BaseCellHolder<ArticleResult>(view) {
    var savedParcelable: Parcelable? = null
    /**
     * Hash of the PublicationData from the last bind; it is 0 before any bind.
     */
    var lastHashCode: Int = 0

    override fun bind(service: Service, result: ArticleResult, listener: ArticleListener, loader: ArticleLoader, articlePreviewLayoutManager: PageSizeChooser, mode: ViewMode) {
        // Both casts throw if the holder is given another result type or view.
        val publicationsResult: PublicationsResult = result as PublicationsResult
        val view: PublicationsHomeView = itemView as PublicationsHomeView
        val publicationData: PublicationData = publicationsResult.data
        view.setSingleTitle(publicationData.isSingleTitle)
        view.setIdObject(publicationData.filter)
        val hashCode: Int = publicationData.hashCode()
        // The saved state is only reused while the same data is bound again
        val savedParcelable: Parcelable?
        if (lastHashCode == hashCode) {
            savedParcelable = this.savedParcelable
        } else {
            savedParcelable = null
            this.savedParcelable = null
        }
        val issues: List<HubItem.Newspaper> = publicationData.issues
        // Issues are used whenever there is at least one, and newspapers only when the issue list
        // is empty; for example, 0 issues and 4 newspapers gives 4 entries.
        val listP: List<HubItemView.Publication> = (if (issues.isEmpty()) publicationData.newspapers else issues).toHubItemViewPublications()
        view.setPublications(listP, publicationData.thumbnailUrl ?: "", savedParcelable, NewspaperFilter.Mode.All)
        // Stored after setPublications so that the next bind compares against this data.
        lastHashCode = hashCode
    }

    override fun bindData() {

    }
}
