package app.collections;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;

import app.util.ViewBindingKt;
import eq.i;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final Toolbar toolbar;

    public ToolbarScrollListener(Toolbar toolbar) {
        super();
        this.toolbar = toolbar;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        i.f(recyclerView, "recyclerView");
        // Progress is 0 whenever recyclerView.T() is true; otherwise it is measured against the
        // toolbar height.
        float progress = recyclerView.T() ? 0.0f : ViewBindingKt.scrollProgress(recyclerView, this.toolbar.getHeight());
        Context context = recyclerView.getContext();
        i.e(context, "recyclerView.context");
        Object colorLock = j0.b_2.a;
        int fromBgColor = j0.b_2.d_2.a(context, R.color.toolbar_bg);
        int toBgColor = j0.b_2.d_2.a(context, R.color.toolbar_bg_scrolled);
        // Runs on every scroll event and blends toolbar_bg toward toolbar_bg_scrolled by progress.
        Number evaluate = i8.b_2.a.evaluate(progress, Integer.valueOf(fromBgColor), Integer.valueOf(toBgColor));
        i.e(evaluate, "getInstance().evaluate(o\u2026, fromBgColor, toBgColor)");
        this.toolbar.setBackgroundColor(evaluate.intValue());
    }
}
