/*
 * Animates the toolbar title as the app bar collapses. Each offset change becomes a collapse
 * fraction f, from 0 when expanded to 1 when collapsed. That fraction moves the title sideways by
 * up to titleOffsetX, moves it vertically when the title is shifted, and scales it from full size
 * down to 60%. When the app configuration asks for a fixed title, those values are then
 * overwritten with a fixed position and a 0.6 scale. Nothing changes while titleLocked is set.
 */
package app.publications.search;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import app.di2.AppContainer;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final PublicationsToolbar toolbar;

    public ToolbarOffsetListener(PublicationsToolbar publicationsToolbar) {
        this.toolbar = publicationsToolbar;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        PublicationsToolbar toolbar2 = this.toolbar;
        int i = PublicationsToolbar.defaultValue;
        Intrinsics.checkNotNullParameter(toolbar2, "this$0");
        if (!toolbar2.titleLocked) {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            float f;
            if (totalScrollRange != 0) {
                // verticalOffset runs from 0 down to -totalScrollRange, so an offset of -150 with
                // a range of 300 gives f = 0.5. A zero range would divide by zero, so f is set to
                // 0 instead.
                f = Math.abs((float) verticalOffset / totalScrollRange);
            } else {
                f = 0.0f;
            }
            toolbar2.getToolbarTitle().setTranslationX(toolbar2.titleOffsetX * f);
            if (toolbar2.isTitleShifted()) {
                // With f 0 the title sits titleOffsetY higher, and with f 1 the translation
                // returns to 0.
                toolbar2.getToolbarTitle().setTranslationY((f - 1) * toolbar2.titleOffsetY);
            } else {
                toolbar2.getToolbarTitle().setTranslationY(0.0f);
            }
            toolbar2.getToolbarTitle().setPivotX(0.0f);
            // The pivot at the left edge and vertical middle makes scaling shrink the title toward
            // its start while keeping it centered vertically; the height is halved with integer
            // division.
            toolbar2.getToolbarTitle().setPivotY(toolbar2.getToolbarTitle().getHeight() / 2);
            View toolbarTitle = toolbar2.getToolbarTitle();
            // Title shrinks from full size to 60% as the bar collapses
            float scale = (1 - f) * 0.4f + 0.6f;
            // At f 0.5 the scale is 0.5 * 0.4 + 0.6 = 0.8.
            toolbarTitle.setScaleX(scale);
            toolbar2.getToolbarTitle().setScaleY(scale);
            if (AppContainer.getInstance().getAppConfiguration().toolbar.fixedTitle) {
                toolbar2.getToolbarTitle().setTranslationX(toolbar2.titleOffsetX);
                // translationY is -(range + offset): with a range of 300 it is -300 when expanded
                // and 0 when fully collapsed.
                toolbar2.getToolbarTitle().setTranslationY(-((float) (toolbar2.getTotalScrollRange() + verticalOffset)));
                toolbar2.getToolbarTitle().setPivotX(0.0f);
                toolbar2.getToolbarTitle().setPivotY(toolbar2.getToolbarTitle().getHeight() / 2);
                toolbar2.getToolbarTitle().setScaleX(0.6f);
                toolbar2.getToolbarTitle().setScaleY(0.6f);
            }
        }
    }
}
