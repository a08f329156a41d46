package app.home3;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The multi-RSS home's app bar: as it collapses, the toolbar title shrinks from the large to the
 * small title size and moves sideways by up to translationDistance.
 */
public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MultipleRssHomeFragment fragment;
    public final float translationDistance;

    public ToolbarOffsetListener(MultipleRssHomeFragment fragment, float translationDistance) {
        this.fragment = fragment;
        this.translationDistance = translationDistance;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int range = appBarLayout.getTotalScrollRange();
        float collapsed = range != 0 ? Math.abs((float) offset / range) : 0.0f;
        TextView title = appBarLayout.findViewById(R.id.toolbar_title);
        if (title.getVisibility() == View.VISIBLE) {
            float small = fragment.getSmallTitleFontSize();
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (fragment.getLargeTitleFontSize() - small) * (1 - collapsed) + small);
        }
        title.setTranslationX(collapsed * translationDistance);
    }
}
