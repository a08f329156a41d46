/*
 * A Glide target that asks for a bitmap of a fixed size and passes it to a Kotlin callback.
 */
package app.bundles2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a loaded cover of the given width to the cell's callback. */
public final class ThumbnailTarget extends CustomTarget<Bitmap> {
    public final Function1<? super Bitmap, Unit> callback;

    public ThumbnailTarget(Function1<? super Bitmap, Unit> callback, int width) {
        // The requested height is the width times 1.4, truncated to an int, so a width of 100 asks
        // for 100 by 140.
        super(width, (int) (width * 1.4f));
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        callback.invoke(bitmap);
    }

    /**
     * The callback is not told when the load is cleared.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
