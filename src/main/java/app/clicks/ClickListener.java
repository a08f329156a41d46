package app.clicks;

import android.view.View;

import listeners.GiftedIssueCampaignFragment;

/**
 * Click listener whose kind selects the action run on its target. Kind 1: the gifted-issue
 * campaign's open button takes the gift (GiftedIssueCampaignFragment.loadBanner), which then opens
 * the newspaper.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((GiftedIssueCampaignFragment) target).loadBanner();
                return;
            default:
                return;
        }
    }
}
