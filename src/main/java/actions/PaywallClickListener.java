/*
 * Opens the subscription or purchase flow from an article's paywall button.
 */
package actions;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** The article's paywall button: starts the subscription or purchase flow. */
public final class PaywallClickListener implements View.OnClickListener {
    public final ArticleDetailsView view;
    public final int kind;

    public PaywallClickListener(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The flow starts for the stored article view, not the clicked view v.
        ArticleDetailsView.openSubscriptionFlow(view);
    }
}
