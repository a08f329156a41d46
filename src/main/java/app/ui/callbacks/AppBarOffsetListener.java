/*
 * Animates the app bar title while the bar scrolls: the title slides sideways and its font shrinks
 * in proportion to how far the bar has collapsed, using offset and size values held on
 * MyLibraryFragment2.
 */
package app.ui.callbacks;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.kioskoymas.android.hc.R;
import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final MyLibraryFragment2 fragment;

    public AppBarOffsetListener(MyLibraryFragment2 myLibraryFragment2) {
        this.fragment = myLibraryFragment2;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        MyLibraryFragment2 myLibraryFragment2 = this.fragment;
        MyLibraryFragment2.Companion companion = MyLibraryFragment2.Companion;
        Intrinsics.checkNotNullParameter(myLibraryFragment2, "this$0");
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // collapse fraction: 0 when expanded, 1 when fully collapsed
        float abs = totalScrollRange != 0 ? Math.abs((float) verticalOffset / totalScrollRange) : 0.0f;
        TextView textView = (TextView) appBarLayout.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(textView, "title");
        // A hidden or gone title is left untouched.
        if (textView.getVisibility() == View.VISIBLE) {
            // At fraction 0 the title keeps its own position; at 1 it is shifted by the full
            // titleOffsetX.
            textView.setTranslationX(myLibraryFragment2.titleOffsetX * abs);
            float smallFontSize = myLibraryFragment2.titleSmallFontSize;
            // The size moves linearly from large to small; e.g. large 30px, small 20px and
            // fraction 0.5 give 0.5*10+20 = 25px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((1 - abs) * (myLibraryFragment2.titleLargeFontSize - smallFontSize)) + smallFontSize);
        }
    }
}
