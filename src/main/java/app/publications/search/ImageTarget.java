package app.publications.search;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes each loaded bitmap to the callback and hands the width to the base class. m does nothing.
 */
public final class ImageTarget extends x4.c_2 {
    public final Function1<Bitmap, Unit> callback;

    public ImageTarget(
            int width,
            final Function1<? super Bitmap, Unit> callback) {
        super(width);
        this.callback = (Function1<Bitmap, Unit>) callback;
    }


    @Override
    public void m(Drawable drawable) {
    }

    @Override
    public void f(Object obj, y4.d_2 transition) {
        Bitmap bitmap = (Bitmap) obj;
        callback.invoke(bitmap);
    }
}
