/*
 * Slides the masthead image sideways as the app bar collapses, in proportion to how far the bar
 * has scrolled.
 */
package app.search;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final PublicationDetailsFragment fragment;

    public AppBarOffsetListener(PublicationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        PublicationDetailsFragment detailsFragment = this.fragment;
        PublicationDetailsFragment.Factory companion = PublicationDetailsFragment.Factory;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // A zero scroll range means the bar cannot collapse. Skipping that case also avoids a NaN
        // or infinite ratio.
        if (totalScrollRange != 0) {
            // The offset runs from 0 down to -totalScrollRange, so abs gives 0 when expanded and 1
            // when fully collapsed. For example, offset -150 with range 300 gives 0.5, which moves
            // the image by half of mastheadOffset.
            float abs = Math.abs((float) verticalOffset / totalScrollRange);
            View mastheadImageView = detailsFragment.mastheadImageView;
            if (mastheadImageView != null) {
                mastheadImageView.setTranslationX(abs * detailsFragment.mastheadOffset);
            }
        }
    }
}
