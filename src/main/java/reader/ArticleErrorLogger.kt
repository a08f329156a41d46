package reader

import io.reactivex.functions.Consumer
import logging.Logger2

/** Logs a failed load of the articles that a link asked Main to open. */
object ArticleErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger2.logError(error)
    }
}
