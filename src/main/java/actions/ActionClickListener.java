package actions;

import android.view.View;

import app.feed2.ArticleListener;
import onboarding.ChooseInterestsListener;

/**
 * Click listener of a feed card's action button; the kind picks the action. Kind 4 is the
 * recommended card's "choose interests".
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ArticleListener listener;
    public final int kind;

    public ActionClickListener(ArticleListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) {
            ChooseInterestsListener.INSTANCE.onClick(view);
        }
    }
}
