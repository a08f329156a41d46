/*
 * Click handler that FollowButtonListener installs on the follow button. Each click looks up the
 * interest id from the owning fragment's data provider.
 */
package app.ralraro;

import android.view.View;

import app.state.ProgressState;

public final class InterestClickListener implements View.OnClickListener {
    public final ProgressState controller;
    public final SectionFeedFragment owner;

    @Override
    public final void onClick(View view) {
        // Only reads the interest id; the value itself is not used
        Number interestId = owner.getDataProvider().interestId;
        interestId.intValue();
    }

    public InterestClickListener(ProgressState controller, SectionFeedFragment owner) {
        this.controller = controller;
        this.owner = owner;
    }
}
