/*
 * Handles a boolean follow-state emission. On true it relabels the button with the follow string
 * and gives it an InterestClickListener built with the same controller and owner. On false it
 * leaves the button unchanged.
 */
package app.ralraro;

import android.view.View;
import android.widget.Button;

import app.state.ProgressState;

import com.evsanor.kioskoymas.android.hc.R;

import io.reactivex.functions.Consumer;

public final class FollowButtonListener implements Consumer<Boolean> {
    public final ProgressState controller;
    public final SectionFeedFragment owner;
    public final Button button;
    public final View view;

    @Override
    public final void accept(Boolean isFollowed) {
        // Auto-unboxing means a null emission would throw here, so emitters must send a real TRUE
        // or FALSE.
        if (isFollowed) {
            // Only reads the interest id; the value itself is not used
            Number interestId = owner.getDataProvider().interestId;
            interestId.intValue();
            button.setText(view.getResources().getString(R.string.follow));
            // Each true emission installs a new listener, which replaces any earlier one on the
            // button.
            button.setOnClickListener(new InterestClickListener(controller, owner));
        }
    }

    public FollowButtonListener(ProgressState controller, SectionFeedFragment owner, Button button, View view) {
        this.controller = controller;
        this.owner = owner;
        this.button = button;
        this.view = view;
    }
}
