package registration;

import android.view.View;

import app.feed2.ArticleListener;
import onboarding.ChooseInterestsListener;

/**
 * Click listener of a feed card's button; the kind picks the action. Kind 5 is the recommended card's
 * "choose more topics" (shown once some interests are chosen): it opens the interest chooser again.
 */
public final class RegistrationClickListener implements View.OnClickListener {
    public final ArticleListener listener;
    public final int kind;

    public RegistrationClickListener(ArticleListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            ChooseInterestsListener.INSTANCE.onClick(view);
        }
    }
}
