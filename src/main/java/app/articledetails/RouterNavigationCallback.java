/*
 * When the auto-translate prompt is answered positively, asks the preference manager to navigate
 * to the router, using the presenter fragment's router fragment. A negative answer does nothing.
 */
package app.articledetails;

import app.di2.AppContainer;
import app.translate.prompt.AutoTranslatePrompt;

/**
 * Navigates to the router screen when the prompt's positive action is chosen
 */
public final class RouterNavigationCallback implements AutoTranslatePrompt.PromptCallback {
    public final ArticleDetailsPresenter presenter;

    public RouterNavigationCallback(ArticleDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPositive() {
        AppContainer.getInstance().getPreferenceManager().navigateToRouter(presenter.fragment.getRouterFragment());
    }

    @Override
    public void onNegative() {

    }
}
