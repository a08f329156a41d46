/*
 * Dialog click handler tied to one gift campaign fragment: a click cancels the dialog and then
 * finishes the fragment, with no navigation before it.
 */
package listeners;

import android.content.DialogInterface;

import app.ui4.BaseFragment;

public final class CancelFinishListener implements DialogInterface.OnClickListener {

    public final GiftedIssueCampaignFragment fragment;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final BaseFragment baseFragment = fragment;
        final int DEFAULT_MODE = GiftedIssueCampaignFragment.DEFAULT_MODE;
        dialog.cancel();
        baseFragment.finish();
    }

    public CancelFinishListener(final GiftedIssueCampaignFragment fragment) {
        this.fragment = fragment;
    }
}
