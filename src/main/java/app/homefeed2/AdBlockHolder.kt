package app.homefeed2

import app.feed2.ArticleListener

/**
 * The article listener the home news feed's adapter gets: the screen's own listener, handed on
 * for every article event.
 */
class AdBlockHolder(listener: ArticleListener) : ArticleListener by listener
