package reader

import app.homefeed.ArticlesFeed
import app.issue.Article
import com.evsanor.pressreader.android.oem.Main
import io.reactivex.functions.Consumer
import model.ArticleItem

/**
 * Opens the article that a link asked Main to show (Main.loadArticleItems) in the article view,
 * paging over that one article (the home feed does not hold it).
 */
class ArticleResultConsumer(private val main: Main) : Consumer<Any> {
    override fun accept(article: Any) {
        article as Article
        main.navigationController.openArticle(main.routerFragment, article, ArticlesFeed(listOf(article), listOf(ArticleItem(article))))
    }
}
