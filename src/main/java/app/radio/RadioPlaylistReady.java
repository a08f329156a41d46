package app.radio;

/**
 * Sent by a playlist (ArticlePresenter2.emitter, its listeners subject) once its entries are in and the current
 * entry is chosen: the player may start.
 */
public final class RadioPlaylistReady implements app.articles.ArticleListener {
}
