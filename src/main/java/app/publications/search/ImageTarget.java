/*
 * Glide target that hands each loaded bitmap to a Kotlin callback, requesting a square image whose
 * side equals the given width.
 */
package app.publications.search;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final Function1<Bitmap, Unit> callback;

    public ImageTarget(
            int width,
            final Function1<? super Bitmap, Unit> callback) {
        // Passing the width for both dimensions makes Glide load the image at width by width.
        super(width, width);
        this.callback = (Function1<Bitmap, Unit>) callback;
    }


    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        // The cast holds because the requests that use this target are built with asBitmap.
        Bitmap bitmap = (Bitmap) obj;
        callback.invoke(bitmap);
    }
}
