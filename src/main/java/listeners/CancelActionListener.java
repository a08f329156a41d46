/*
 * Dialog click handler whose action depends on the kind passed at construction. Kind 0 treats the
 * target as the gift campaign fragment: it opens a screen through the app's preference manager
 * with the fragment's main router, then cancels the dialog and finishes the fragment. Any other
 * kind cancels the dialog and disposes the target as an authorization presenter.
 */
package listeners;

import android.content.DialogInterface;

import app.auth.register.AuthorizationPresenter;
import app.di2.AppContainer;
import app.ui4.BaseFragment;

public final class CancelActionListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public CancelActionListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0:
                final BaseFragment fragment = ((GiftedIssueCampaignFragment)target);
                final int DEFAULT_MODE = GiftedIssueCampaignFragment.DEFAULT_MODE;
                AppContainer.getInstance().getPreferenceManager().openScreen(fragment.getMainRouter(), null);
                dialog.cancel();
                fragment.finish();
                break;
            default: {
                // A target that is not an AuthorizationPresenter fails this cast with
                // ClassCastException.
                final AuthorizationPresenter presenter = ((AuthorizationPresenter)target);
                dialog.cancel();
                presenter.dispose();
                break;
            }
        }
    }
}
