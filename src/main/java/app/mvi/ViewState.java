package app.mvi;

/**
 * A state a screen renders. Its view model holds the current one in ArticleFeedState.viewState.
 */
public interface ViewState {
}
