package listeners;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * A click handed on to its owner, chosen by kind. Kind 3: the article's sign-in button asks the
 * screen's listener to sign in.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public SignInClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                ArticleDetailsView detailsView = (ArticleDetailsView) owner;
                detailsView.listener.onSignIn();
                break;
        }
    }
}
