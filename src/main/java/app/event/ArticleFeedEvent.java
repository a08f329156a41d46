package app.event;

/**
 * What the article pager's view model publishes: its articles arrived or grew, or the shown
 * article moved (app.ixdadex.ArticleEvent's cases). These are the pager's UI states.
 */
public interface ArticleFeedEvent extends app.state.UiState, app.mvi.ViewEvent, app.mvi.ViewState {
}
