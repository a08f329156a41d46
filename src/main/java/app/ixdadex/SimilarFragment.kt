/*
 * Shows similar articles for the article field. onViewCreated sends comments to sendComment,
 * applies the Similar mode and pushes a RalraRoFragment whose feedSource is that article.
 */
package app.ixdadex

import android.os.Bundle
import android.view.View
import app.articledetails.ViewMode
import app.seldaro.RalraRoFragment
import app.listeners.OnCommentListener
import comments.Comment
import app.issue.Article
import app.options.ModeOptions
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment

// SimilarFragment — shows similar articles via RalraRoFragment
class SimilarFragment : FlowRouterFragment() {

    /**
     * Read only in onViewCreated, so it has to be set before then. If it is null, the mode is
     * applied but no fragment is pushed.
     */
    @JvmField
    var article: Article? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setArticleListener(object : OnCommentListener {
            override fun onComment(articleItem: Article?, comment: Comment) {
                this@SimilarFragment.sendComment(articleItem, comment)
            }
        })

        applyMode(ViewMode.Similar, ModeOptions())

        // Create RalraRoFragment for similar articles
        article?.let { currentArticle ->
            val flowFragment = RalraRoFragment().apply {
                feedSource = currentArticle
            }
            pushFragment(flowFragment)
        }
    }

    /**
     * Unlike CategoryFragment, there is no create() factory here, and article is passed as a field
     * rather than through the arguments bundle.
     */
    companion object {
        /** Java callers' name of the companion. */
        @JvmField
        val companion: Companion = this
    }
}
