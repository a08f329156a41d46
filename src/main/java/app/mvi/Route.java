package app.mvi;

/**
 * A one-off navigation a view model asks its screen for, delivered through ArticleFeedState.effects.
 */
public interface Route {
}
