/*
 * Receives a loaded drawable from Glide for a NewspaperCellHolder and shows it in the holder's
 * background image switcher. If the holder's imageBounds are still empty, the drawable's intrinsic
 * size is copied into them first, and updateLayout recomputes the cell's sizes from that aspect
 * ratio.
 */
package app.feed.holders;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.views.ViewPostRunnable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import java.util.Objects;

public final class AnimatedDrawableTarget extends SimpleTarget<Drawable> {
    public final NewspaperCellHolder holder;
    public final boolean animated;

    public AnimatedDrawableTarget(NewspaperCellHolder newspaperCellHolder, boolean animated) {
        this.holder = newspaperCellHolder;
        this.animated = animated;
    }

    @Override
    public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // Only the first drawable with known size fixes the bounds. Once width and height are both
        // non-zero, a later delivery to this target, such as the full image after its thumbnail,
        // keeps the stored size.
        if (this.holder.imageBounds.width() == 0 || this.holder.imageBounds.height() == 0) {
            this.holder.imageBounds.right = drawable.getIntrinsicWidth();
            this.holder.imageBounds.bottom = drawable.getIntrinsicHeight();
            this.holder.updateLayout();
        }
        // When animated is false, the drawable is set directly and a ViewPostRunnable is posted on
        // the background view, so it runs after the set.
        if (this.animated) {
            this.holder.background.setDrawableAnimated(drawable);
            return;
        }
        this.holder.background.setDrawable(drawable);
        View view = this.holder.background;
        Objects.requireNonNull(view);
        view.post(new ViewPostRunnable(view, 0));
    }
}
