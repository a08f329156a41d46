/*
 * Delivers a finished cover bitmap to the caller's completion, but only if the target view's tag
 * still equals the hash captured when the render was requested. A view that has since been rebound
 * to another issue never receives a stale image.
 */
package app.onboarding3;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BitmapCallback extends Lambda implements Function1 {
    public final View view;
    /**
     * This is the issue hash the render was requested for. Tags are compared with equals, so any
     * boxed Integer of the same value matches.
     */
    public final int hashCode;
    public final Function1<Bitmap, Unit> completion;

    @Override
    public final Object invoke(Object image) {
        Bitmap bitmap = (Bitmap) image;
        // Deliver only if the view still shows the requested issue
        if (Intrinsics.areEqual(this.view.getTag(), Integer.valueOf(this.hashCode))) {
            this.completion.invoke(bitmap);
        }
        // The result is always Unit, whether the bitmap was delivered or dropped.
        return Unit.INSTANCE;
    }

    public BitmapCallback(View view, int hashCode, Function1<? super Bitmap, Unit> completion) {
        // Arity 1 matches the single bitmap argument passed to invoke.
        super(1);
        this.view = view;
        this.hashCode = hashCode;
        this.completion = (Function1<Bitmap, Unit>) completion;
    }
}
