package reader

import app.issue.Article
import com.evsanor.pressreader.android.oem.Main
import io.reactivex.functions.Consumer

/** Opens the article that a link asked Main to show (Main.loadArticleItems) in the article view. */
class ArticleResultConsumer(private val main: Main) : Consumer<Any> {
    override fun accept(article: Any) {
        main.navigationController.openArticle(main.routerFragment, article as Article)
    }
}
