/*
 * Tints a toolbar's background as a list scrolls. It blends from the resting toolbar colour to the
 * scrolled colour by a fraction that scroll progress measures against the toolbar height.
 */
package app.channels.ui;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;

import app.util.ViewBindingKt;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final Toolbar toolbar;

    public ToolbarScrollListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // The fraction is forced to 0 when the list cannot scroll up; otherwise scroll progress is measured
        // against the toolbar height.
        float fraction = !recyclerView.canScrollVertically(-1) ? 0.0F : ViewBindingKt.getScrollProgress(recyclerView, this.toolbar.getHeight());
        Context context = recyclerView.getContext();
        int fromBgColor = androidx.core.content.ContextCompat.getColor(context, R.color.toolbar_bg);
        int toBgColor = androidx.core.content.ContextCompat.getColor(context, R.color.toolbar_bg_scrolled);
        // ArgbEvaluatorCompat blends each ARGB channel: a fraction of 0 gives the resting colour
        // and 1 the scrolled colour. Both colours are read from resources on every scroll
        // callback.
        Number number = com.google.android.material.animation.ArgbEvaluatorCompat.getInstance().evaluate(fraction, Integer.valueOf(fromBgColor), Integer.valueOf(toBgColor));
        int intValue = number.intValue();
        this.toolbar.setBackgroundColor(intValue);
    }
}
