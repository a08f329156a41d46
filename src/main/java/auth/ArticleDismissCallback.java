package auth;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.core.OrderHelper;

/**
 * The end of the order flow an article's paywall started (ArticleDetailsView.openSubscriptionFlow):
 * the view lets go of the flow and its buttons follow the access state.
 */
public final class ArticleDismissCallback implements OrderHelper.DismissCallback {
    public final ArticleDetailsView view;

    public ArticleDismissCallback(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(boolean isCancelled) {
        view.loginFlow = null;
        view.updateButtons();
    }
}
