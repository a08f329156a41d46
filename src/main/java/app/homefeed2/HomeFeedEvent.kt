package app.homefeed2

/**
 * One-off events for the home news feed screen: the reader finished choosing interests, or the
 * list is to scroll down to an article.
 */
sealed class HomeFeedEvent {
    object PersonalizationDone : HomeFeedEvent()

    class ScrollToArticle(val articleId: String) : HomeFeedEvent()
}
