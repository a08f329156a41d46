/*
 * Turns a collapsing app bar's scroll offset into header animation for a SectionFeedFragment. Each
 * offset change computes an expansion factor from 0 to 1, then fades and scales the icon, fades
 * the button, and shifts and shrinks the owner's holder view. It also updates the owner's
 * showFollowAction flag.
 */
package app.ralraro;

import android.view.View;
import android.widget.Button;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.kioskoymas.android.hc.R;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AppBarLayout appBarLayout;
    public final int maxTranslation;
    public final SectionFeedFragment owner;
    public final Button button;

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // The factor is 1 when the bar is fully expanded (offset 0) and 0 when it is fully
        // collapsed; e.g. offset -50 with a scroll range of 200 gives 0.75.
        float scale = 1 - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
        // Maps the factor onto about 0.6 to 1.0, so the holder never drops below 60% size; a
        // factor of 0.75 gives 0.9.
        float scaleImage = 0.39999998F * scale + 0.6F;
        // Equals maxTranslation times (1 - scale): 0 when expanded and the full amount when
        // collapsed; e.g. 100 at 0.75 gives 25.
        float translation = -maxTranslation * scale + maxTranslation;
        // True only when the bar is completely collapsed.
        owner.showFollowAction = scale == 0.0F;
        View icon = layout.findViewById(R.id.iv_icon);

        icon.setAlpha(scale);
        icon.setScaleX(scale);
        icon.setScaleY(scale);

        button.setAlpha(scale);

        owner.holder.setTranslationX(-translation);
        owner.holder.setScaleX(scaleImage);
        owner.holder.setScaleY(scaleImage);
    }

    public AppBarOffsetListener(AppBarLayout appBarLayout, int maxTranslation, SectionFeedFragment owner, Button button) {
        this.appBarLayout = appBarLayout;
        this.maxTranslation = maxTranslation;
        this.owner = owner;
        this.button = button;
    }
}
