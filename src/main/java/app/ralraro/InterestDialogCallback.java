/*
 * Selection callback for a FeedSection list shown by a SectionFeedFragment. Picking any entry
 * looks up the owner's interest id and then closes the owner's action window.
 */
package app.ralraro;

import menu.FeedSection;
import app.state.ProgressState;

public final class InterestDialogCallback implements FeedSection.Listener {
    public final ProgressState controller;
    public final SectionFeedFragment owner;

    @Override
    public final void onSelected(int position) {
        // Only reads the interest id; the value itself is not used
        Number interestId = owner.getDataProvider().interestId;
        interestId.intValue();
        // The position is ignored, so every selection closes the window in the same way.
        owner.getActionWindow().dismiss();
    }

    public InterestDialogCallback(ProgressState controller, SectionFeedFragment owner) {
        this.controller = controller;
        this.owner = owner;
    }
}
