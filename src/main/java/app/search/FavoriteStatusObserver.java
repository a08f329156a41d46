/*
 * Updates the follow button whenever the favourite status changes. When the status asks for it, a
 * snackbar naming the newspaper is shown as well. The button text switches between follow and
 * following, and its colour is green only when neither description mode nor following is set. The
 * snackbar sits above the bottom bar whenever that bar is visible.
 */
package app.search;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import java.util.Arrays;

/**
 * A null obj makes the isFavorite calls throw NullPointerException, since status is read before
 * any null check.
 */
public final class FavoriteStatusObserver implements androidx.lifecycle.Observer {
    public final PublicationDetailsFragment fragment;
    /**
     * Fixed at construction. When true, the follow button text is white whatever the status.
     */
    public final boolean showDescription;

    public FavoriteStatusObserver(PublicationDetailsFragment fragment, boolean showDescription) {
        this.fragment = fragment;
        this.showDescription = showDescription;
    }

    @Override // androidx.lifecycle.h0
    public final void onChanged(Object obj) {
        PublicationDetailsFragment detailsFragment = this.fragment;
        boolean description = this.showDescription;
        FavoriteStatus status = (FavoriteStatus) obj;
        PublicationDetailsFragment.Factory companion = PublicationDetailsFragment.Factory;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
        MaterialButton followButton = detailsFragment.followButton;
        // While the button is absent nothing happens at all, and no snackbar is shown.
        if (followButton != null) {
            Resources resources = followButton.getResources();
            followButton.setText(resources != null
                    ? resources.getString(status.isFavorite() ? R.string.following : R.string.follow) : null);
            // For example, showDescription false and not following gives green; following, or
            // showDescription true, gives white.
            int colorRes = !description && !status.isFavorite() ? R.color.pressreader_main_green : R.color.white;
            // Resources.getColor(int) resolves the colour without a theme.
            followButton.setTextColor(followButton.getResources().getColor(colorRes));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(status, "favoriteStatus");
            // Checked after the button is updated, so a status change that asks for no
            // notification still refreshes the button.
            if (status.getShowNotification()) {
                int messageRes = status.isFavorite() ? R.string.you_are_following : R.string.you_are_no_longer_following;
                String messageFormat = detailsFragment.getResources().getString(messageRes);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messageFormat, "resources.getString(messageRes)");
                // The message format takes the newspaper title as its single argument.
                String message = String.format(messageFormat, Arrays.copyOf(new Object[]{status.getNewspaperTitle()}, 1));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
                // The follow button is the view the snackbar uses to find its parent in the
                // fragment's hierarchy.
                Snackbar snackbar = Snackbar.make(followButton, message, Snackbar.LENGTH_LONG);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
                View bottomBar = detailsFragment.bottomBar;
                // Anchor the snackbar above the bottom bar while it is visible
                if ((bottomBar == null || bottomBar.getVisibility() != View.VISIBLE ? 0 : 1) != 0) {
                    View anchor = detailsFragment.bottomBar;
                    // The layout listener moves from the old anchor to the new one, so only one
                    // view ever carries it.
                    snackbar.setAnchorView(anchor);
                }
                snackbar.show();
            }
        }
    }
}
