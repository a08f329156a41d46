package app.ralraro;

import app.state.ProgressState;
import menu.FeedSection;

/**
 * The section screen's "Follow" toolbar item (shown for an interest section): like the follow
 * button's listeners it works on the section's interest id, then closes the action window.
 */
public final class FollowClickListener implements FeedSection.ClickListener {
    public final ProgressState controller;
    public final SectionFeedFragment owner;

    public FollowClickListener(ProgressState controller, SectionFeedFragment owner) {
        this.controller = controller;
        this.owner = owner;
    }

    @Override
    public void onItemClick() {
        // A null interest id throws here, as with the other follow listeners.
        owner.getDataProvider().interestId.intValue();
        owner.getActionWindow().dismiss();
    }
}
