/*
 * Detach hook for a LargeArticleHolder that unregisters the holder's layout-change listeners from
 * its headline and summary views when the view leaves the window, so they stop reacting to layout
 * passes of a detached view. Attaching does nothing.
 */
package app.feed.holders;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DescriptionAttachListener implements View.OnAttachStateChangeListener {
    public final LargeArticleHolder holder;

    public DescriptionAttachListener(LargeArticleHolder largeArticleHolder) {
        this.holder = largeArticleHolder;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        this.holder.headlineView.removeOnLayoutChangeListener(this.holder.topLayoutListener);
        LargeArticleHolder largeArticleHolder = this.holder;
        View summaryView = largeArticleHolder.summaryView;
        // The summary view may be absent, so only the headline listener is removed
        // unconditionally.
        if (summaryView != null) {
            summaryView.removeOnLayoutChangeListener(largeArticleHolder.bottomLayoutListener);
        }
    }
}
