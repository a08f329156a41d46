/*
 * Shared click listener with no observable effect; instance and INSTANCE refer to the same object.
 */
package app.ui;

import android.view.View;

import com.evsanor.pressreader.android.view.FilterPopup;

public final  class FilterPopupClickNoop implements View.OnClickListener {
    public static final FilterPopupClickNoop instance = new FilterPopupClickNoop();
    public static final FilterPopupClickNoop INSTANCE = instance;

    @Override
    public final void onClick(View view) {
        int defaultValue = FilterPopup.DEFAULT_VALUE;
    }
}
