/*
 * Binds a large article card that is neither swipeable nor pinned and uses the container's own
 * layout params for its media. After the base bind it sets the card background. It then builds
 * fresh layout listeners for the headline and, when an excerpt view exists, for the description,
 * and attaches them to the headline along with an attach-state listener. The headline is capped at
 * five lines, and recycling reapplies its caption bold style.
 */
package app.feed.holders

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.articledetails.ViewMode
import loaders.ArticleLoader
import model.ArticleItem
import app.feed2.ArticleListener
import app.issue.ArticleMedia
import app.seltanix.scroll.PageSizeChooser
import app.seltanix.scroll.TextScaler
import com.evsanor.kioskoymas.android.hc.R
import kotlin.jvm.internal.Ref

class LargeArticleHolder(view: View) : ArticleHolderBase(view) {
    companion object {
        const val VIEW_TYPE = 0
        val factory  = LargeArticleHolder.Factory()
    }

    lateinit var topLayoutListener: ArticleTitleLayoutListener
    @JvmField
    var bottomLayoutListener: DescriptionLayoutListener? = null

    override fun onRecycle() {
        super.onRecycle()
        TextScaler.applyCaptionBoldStyle(headline)
    }

    override fun bind(item: ArticleItem, listener: ArticleListener, loader: ArticleLoader, articlePreviewLayoutManager: PageSizeChooser, mode: ViewMode) {
        super.bind(item, listener, loader, articlePreviewLayoutManager, mode)
        backgroundView?.also { background ->
            background.background = ResourcesCompat.getDrawable(itemView.resources, R.drawable.search_results_article_similar_background, null)
        }
        // Each bind creates new listeners, each given its own new, empty ObjectRef, this holder
        // and the current item.
        topLayoutListener = ArticleTitleLayoutListener(Ref.ObjectRef<Any>(), this, item)
        if (excerptView != null) {
            bottomLayoutListener = DescriptionLayoutListener(Ref.ObjectRef<Any>(), this, item)
        }
        headline.addOnAttachStateChangeListener(DescriptionAttachListener(this))
        headline.addOnLayoutChangeListener(topLayoutListener)
        headline.maxLines = 5
    }

    /**
     * Every media index gets the container's current params, or null when there is no container.
     */
    override fun layoutParamsFor(index: Int, bestImage: ArticleMedia): ViewGroup.LayoutParams? {
        return container?.layoutParams
    }

    override fun isLarge(): Boolean {
        return true
    }

    override fun isSwipeable(): Boolean {
        return false
    }

    override fun isPinned(): Boolean {
        return false
    }

    class Factory
}
