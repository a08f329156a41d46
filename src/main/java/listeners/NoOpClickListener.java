package listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * The listener holds no state, so a single shared instance serves every caller.
     */
    public static final NoOpClickListener INSTANCE;

    // Swallows clicks so they do not reach the views underneath
    @Override
    public final void onClick(final View view) {
        final int DEFAULT_MODE = GiftedIssueCampaignFragment.DEFAULT_MODE;
    }

    static {
        INSTANCE = new NoOpClickListener();
    }
}
