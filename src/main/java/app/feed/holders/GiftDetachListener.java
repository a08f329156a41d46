/*
 * Removes the holder's layout listener from its summary when the watched view leaves the window,
 * so the listener stops firing for a detached view. Attaching does nothing.
 */
package app.feed.holders;

import android.view.View;

public final class GiftDetachListener implements View.OnAttachStateChangeListener {
    public final ArticleTextViewHolder holder;

    @Override
    public final void onViewDetachedFromWindow(View v) {
        ArticleTextViewHolder holder = this.holder;
        holder.summary.removeOnLayoutChangeListener(holder.getLayoutListener());
    }

    public GiftDetachListener(ArticleTextViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }
}
