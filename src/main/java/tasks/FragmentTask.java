package tasks;

import listeners.GiftedIssueCampaignFragment;

/**
 * A task posted to a fragment's view; kind picks the body. Kind 1: the gift campaign screen shows
 * its loaded campaign through the campaign's template handler.
 */
public final class FragmentTask implements Runnable {
    public final Object target;
    public final int kind;

    public FragmentTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 1 is the only kind.
        GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) target;
        if (fragment.campaignHandler != null && fragment.getView() != null) {
            fragment.campaignHandler.show(fragment);
        }
    }
}
