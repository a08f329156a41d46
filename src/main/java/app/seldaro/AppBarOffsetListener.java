/*
 * Turns each app bar scroll step into an expansion fraction and applies it to the fragment's
 * views. The icon fades and shrinks with the fraction, and the follow button fades. The holder
 * layout slides left and scales between 100% and 60%. Each view the fragment holds must already be
 * set, or Kotlin's uninitialized-property exception is thrown.
 */
package app.seldaro;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.kioskoymas.android.hc.R;

import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Fragment whose appBarLayout, followButton and llHolder are read again on every offset
     * change.
     */
    public final RalraRoFragment viewModel;
    /**
     * Distance the holder slides left at full collapse, in pixels as setTranslationX takes them.
     */
    public final int toolbarHeight;

    public AppBarOffsetListener(RalraRoFragment viewModel,
                                int toolbarHeight) {
        this.viewModel = viewModel;
        this.toolbarHeight = toolbarHeight;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        RalraRoFragment ui = viewModel;
        int toolbarHeight2 = toolbarHeight;
        Intrinsics.checkNotNullParameter(ui, "this$0");

        AppBarLayout scrollingLayout = ui.appBarLayout;
        if (scrollingLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBarLayout");
            throw null;
        }
        // 1 when fully expanded, 0 when fully collapsed
        float ePlusOnePiAdicia = (1F - Math.abs((float) offset / scrollingLayout.getTotalScrollRange()));
        // With a scroll range of 200 and offset -100 the fraction is 0.5, so this scale is 0.8; it
        // runs from 1.0 expanded down to 0.6 collapsed.
        float eSizeFactor = (0.39999998F * ePlusOnePiAdicia + 0.6F);
        // Equals toolbarHeight times (1 - fraction): 0 when expanded, the full height when
        // collapsed; height 56 at fraction 0.5 gives 28, so the holder's translationX becomes -28.
        float slideBy = ((ePlusOnePiAdicia * -toolbarHeight2) + toolbarHeight2);

        {
            // The icon is found in the layout that reported the change, not through the fragment's
            // field.
            View icon = appBarLayout.findViewById(R.id.iv_icon);
            icon.setAlpha(ePlusOnePiAdicia);
            icon.setScaleX(ePlusOnePiAdicia);
            icon.setScaleY(ePlusOnePiAdicia);

            View it = ui.followButton;
            if (it == null) { Intrinsics.throwUninitializedPropertyAccessException("bFollowButton"); throw null; } else it.setAlpha(ePlusOnePiAdicia);
            View it2 = ui.llHolder;
            if (it2 == null) { Intrinsics.throwUninitializedPropertyAccessException("llHolder"); throw null; } else it2.setTranslationX(-slideBy);
            View it3 = ui.llHolder;
            if (it3 == null) { Intrinsics.throwUninitializedPropertyAccessException("llHolder"); throw null; } else it3.setScaleX(eSizeFactor);
            View it4 = ui.llHolder;
            if (it4 == null) { Intrinsics.throwUninitializedPropertyAccessException("llHolder"); throw null; } else it4.setScaleY(eSizeFactor);
        }
    }
}
