/*
 * Glide target used only to learn a cover's size. When the NewspaperCellHolder has no image bounds
 * yet, the drawable's intrinsic width and height become the bounds and the layout is recomputed.
 * The drawable itself is never displayed.
 */
package app.feed.holders;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableSizeTarget extends SimpleTarget<Drawable> {
    public final NewspaperCellHolder holder;

    public DrawableSizeTarget(NewspaperCellHolder newspaperCellHolder) {
        this.holder = newspaperCellHolder;
    }

    @Override
    public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        if (this.holder.imageBounds.width() == 0 || this.holder.imageBounds.height() == 0) {
            this.holder.imageBounds.right = drawable.getIntrinsicWidth();
            this.holder.imageBounds.bottom = drawable.getIntrinsicHeight();
            this.holder.updateLayout();
        }
    }
}
