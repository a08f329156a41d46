/*
 * Scales and slides a HomeFragment's toolbar title as the app bar collapses or expands. Each
 * offset change becomes a collapse fraction from 0 to 1. That fraction blends the fragment's body
 * and title text sizes and sets how far the title moves along X.
 */
package app.home3;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.kioskoymas.android.hc.R;
import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final HomeFragment fragment;
    /**
     * Pixels the title moves along X when the bar is fully collapsed.
     */
    public final float translationDistance;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

        HomeFragment homeFragment = fragment;

        float translationDistance = this.translationDistance;
        HomeFragment.Companion companion = HomeFragment.companion;

        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        int totalScrollRange = appBarLayout.getTotalScrollRange();

        float alpha2;

        // The offset runs from 0 when expanded down to minus the total range when collapsed, so
        // abs gives the collapsed fraction; an offset of -150 with a range of 300 gives 0.5. A
        // zero range would divide by zero, so it counts as fully expanded.
        if (totalScrollRange != 0) {
            alpha2 = Math.abs((float) offset / totalScrollRange);
        } else {
            alpha2 = 0.0f;
        }


        TextView title = appBarLayout.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(title, "title");

        boolean titleVisible = false;

        // A hidden title keeps its size.
        if (title.getVisibility() == View.VISIBLE) {
            titleVisible = true;
        }

        if (titleVisible == true) {

            // Interpolates the title size between the expanded and collapsed values.
            float textSize = homeFragment.getTitleTextSize();
            // Fraction 0 gives the body size and fraction 1 the title size; with a body size of 40
            // px, a title size of 20 px and fraction 0.5, (40 - 20) * 0.5 + 20 = 30 px.
            float textSize2 = (homeFragment.getBodyTextSize() - textSize) * (1 - alpha2) + textSize;

            // Both sizes are in pixels.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
        }


        if (homeFragment.shouldTranslateTitle()) {
            // The shift grows linearly with the fraction; 0.5 of a 100 px distance moves the title
            // 50 px.
            title.setTranslationX(alpha2 * translationDistance);
        }
    }

    public AppBarOffsetListener(HomeFragment fragment, float translationDistance) {

        this.fragment = fragment;
        this.translationDistance = translationDistance;
    }
}
