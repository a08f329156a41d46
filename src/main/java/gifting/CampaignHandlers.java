package gifting;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import campaign.Campaign;
import listeners.GiftedIssueCampaignFragment;

/**
 * The campaign templates the app can show, by template id (the gift type). A campaign of any other
 * template is not shown: the screen reports a connection error and closes.
 */
public final class CampaignHandlers {
    /** Gift type 1: one issue of a newspaper. */
    public static final String ISSUE_GIFT = "1";

    public static final Map<String, CampaignHandler.Factory> registry = new HashMap<>();

    static {
        registry.put(ISSUE_GIFT, IssueGiftHandler::new);
    }

    private CampaignHandlers() {
    }

    /**
     * An issue gift: the progress goes away and the open button (which takes the gift and opens
     * the newspaper) becomes usable while the campaign is open and has issues left.
     */
    public static final class IssueGiftHandler implements CampaignHandler {
        @Override
        public void show(GiftedIssueCampaignFragment fragment) {
            fragment.progressView.setVisibility(View.GONE);
            Campaign campaign = fragment.issue;
            boolean claimable = campaign.status == Campaign.STATUS_OPEN && campaign.availableIssues > 0;
            fragment.openButton.setEnabled(claimable);
            fragment.openButton.setAlpha(claimable ? 1f : 0.5f);
        }
    }
}
