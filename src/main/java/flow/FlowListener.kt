package flow

import android.view.View
import app.issue.Article
import app.issue.Link
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import comments.Comment

/**
 * What the flow screens ask their router for (FlowRouterFragment sets it on the shared
 * ArticleViewModel): purchase, bookmarks, reloading, issue info, smart flow, home and its
 * sections, links and comments.
 */
interface FlowListener {
    fun onNoSubscription(newspaperInfo: NewspaperInfo)

    fun onManageBookmark(article: Article)

    fun onReloadArticle(article: Article, view: View?)

    fun onLoadingChanged(isLoading: Boolean)

    fun onIssueInfoRequest(article: Article)

    fun onSmartFlowSelected(article: Article?)

    fun onOpenHome()

    fun onHomeFeedSectionSelected(homeFeedSection: HomeFeedSection)

    fun onPageChange()

    fun onCollapseArticle()

    fun onArticleLink(article: Article?, url: String?)

    fun onLink(link: Link?, anchor: View)

    fun onSendComment(article: Article?, comment: Comment?)

    fun onArticleSelected(article: Article)
}
