package gifting;

import listeners.GiftedIssueCampaignFragment;

/**
 * Shows a loaded gift campaign of one template (gift type) on the campaign screen, once the screen
 * has applied the campaign's theme. CampaignHandlers.registry makes one per template id.
 */
public interface CampaignHandler {
    void show(GiftedIssueCampaignFragment fragment);

    interface Factory {
        CampaignHandler create();
    }
}
