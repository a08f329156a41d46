package app.mvi;

/**
 * An event a screen sends to its view model through ArticleFeedState.dispatch.
 */
public interface ViewEvent {
}
