/*
 * Dialog click handler tied to one gift campaign fragment: it sends the app to its default screen
 * through the preference manager and the fragment's main router, then cancels the dialog and
 * finishes the fragment.
 */
package listeners;

import android.content.DialogInterface;

import app.di2.AppContainer;
import app.ui4.BaseFragment;

public final class RouterCancelListener implements DialogInterface.OnClickListener {

    public final GiftedIssueCampaignFragment fragment;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final BaseFragment baseFragment = fragment;
        final int DEFAULT_MODE = GiftedIssueCampaignFragment.DEFAULT_MODE;
        AppContainer.getInstance().getPreferenceManager().openDefaultScreen(baseFragment.getMainRouter());
        dialog.cancel();
        baseFragment.finish();
    }

    public RouterCancelListener(final GiftedIssueCampaignFragment fragment) {
        this.fragment = fragment;
    }
}
