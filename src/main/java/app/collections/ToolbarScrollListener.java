/*
 * Fades the toolbar background between its normal and scrolled colours as a RecyclerView scrolls.
 * On each scroll event it computes a progress value and reads both colour resources from the
 * list's context. It then sets the toolbar background to the ARGB blend of the two colours at that
 * progress.
 */
package app.collections;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;

import app.util.ViewBindingKt;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final Toolbar toolbar;

    public ToolbarScrollListener(Toolbar toolbar) {
        super();
        this.toolbar = toolbar;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Progress is 0 whenever recyclerView cannot scroll up; otherwise it is measured against the
        // toolbar height.
        float progress = !recyclerView.canScrollVertically(-1) ? 0.0f : ViewBindingKt.scrollProgress(recyclerView, this.toolbar.getHeight());
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "recyclerView.context");
        int fromBgColor = androidx.core.content.ContextCompat.getColor(context, R.color.toolbar_bg);
        int toBgColor = androidx.core.content.ContextCompat.getColor(context, R.color.toolbar_bg_scrolled);
        // Each of the alpha, red, green and blue channels is blended separately: progress 0 gives
        // the normal colour, 1 the scrolled colour, and 0.5 the point halfway between them.
        Number evaluate = com.google.android.material.animation.ArgbEvaluatorCompat.getInstance().evaluate(progress, Integer.valueOf(fromBgColor), Integer.valueOf(toBgColor));
        Intrinsics.checkNotNullExpressionValue(evaluate, "getInstance().evaluate(o\u2026, fromBgColor, toBgColor)");
        this.toolbar.setBackgroundColor(evaluate.intValue());
    }
}
