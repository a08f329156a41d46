package app.radio;

/**
 * Sent by a playlist (ArticlePresenter2.emitter) once its entries are in and the current entry is
 * chosen: the player may start.
 */
public final class RadioPlaylistReady {
}
