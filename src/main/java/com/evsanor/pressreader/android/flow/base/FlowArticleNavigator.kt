package com.evsanor.pressreader.android.flow.base

import android.content.Context
import android.view.View
import app.articledetails.ArticleNavigator
import app.articledetails.ViewMode
import app.di2.AppContainer
import app.download.Issue
import app.issue.Article
import app.issue.Link
import app.search4.SearchQuery
import com.evsanor.pressreader.android.core.Service
import comments.Comment
import loaders.ArticleLoader
import textview.presenter.TextViewPresenter

/**
 * The flow screens' navigator (FlowRouterFragment keeps it in the shared ArticleViewModel): it
 * opens the flow's articles, links, bookmarks and comments for the router's Listener. It is the
 * flow's ArticleLoader too, which the feed adapters and page previews of the flow are handed.
 * Opening goes through the article screens' ArticleNavigator, whose listener asks this one's.
 */
class FlowArticleNavigator(val context: Context?) : ArticleLoader(null, false) {

    /** What the flow router answers: the mode and list on screen, and what to do on the flow's events. */
    abstract class Listener {
        abstract fun getCurrentMode(): ViewMode?

        abstract fun getArticleList(): Any?

        abstract fun onNoSubscription(article: Article)

        abstract fun onPageScrolled(articleId: String)

        abstract fun onArticleRemoved(article: Article?)

        abstract fun onSearch(query: SearchQuery)

        abstract fun openArticle(article: Article, anchor: View)
    }

    var listener: Listener? = null

    /** The smart-flow issue on screen (FlowRouterFragment.setDisplayMode). */
    var smartFlowDocument: Issue? = null

    var service: Service? = null
        set(value) {
            field = value
            navigator.service = value
        }

    val navigator = ArticleNavigator(context).also {
        it.listener = object : ArticleNavigator.Listener {
            override fun getCachedArticle(): Any? = listener?.getArticleList()

            override fun getViewMode(): ViewMode? = listener?.getCurrentMode()

            override fun onArticleAction(item: Article, view: View) {
                listener?.openArticle(item, view)
            }

            override fun onArticleChanged(article: Article) {
                listener?.onPageScrolled(article.getId() ?: "")
            }

            override fun onArticleSelected(article: Article) {
                listener?.onArticleRemoved(article)
            }

            override fun onItemSelected(query: SearchQuery) {
                listener?.onSearch(query)
            }

            override fun onLinkOpened(url: String) {
            }
        }
    }

    /** The article view's handler of activity results (comment images, sign-in). */
    val activityResultHandler: TextViewPresenter?
        get() = navigator.articleView

    fun loadArticle(article: Article, section: Int, result: Int, view: View?, visible: Boolean) {
        navigator.openArticle(article, section, result, view, visible)
    }

    /** The article's actions (its bookmark collections among them), over the flow. */
    fun onManageBookmark(article: Article) {
        navigator.createArticleView(article, null).showActionsFor(article, null)
    }

    /** A link of an article's text: opened outside the app. */
    fun openLink(article: Article?, url: String?, inApp: Boolean) {
        AppContainer.getInstance().getPreferenceManager().openUrl(context, url)
    }

    fun onLink(link: Link?, anchor: View) {
        openLink(null, link?.target, false)
    }

    /** What adds comments to an article: this navigator, which opens the article's comments. */
    fun getControlForArticle(article: Article?, anchor: View?): FlowArticleNavigator? =
        if (article != null) this else null

    /** Opens the article's comments, replying to the comment given. */
    fun addComment(article: Article?, comment: Comment) {
        if (article != null) {
            navigator.showComments(article, comment.id, listener?.getCurrentMode() == ViewMode.TextView)
        }
    }

    override fun release() {
        super.release()
        navigator.release()
    }
}
