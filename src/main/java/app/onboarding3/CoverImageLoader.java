/*
 * Starts a deferred cover render for a view. It tags the view with the issue's hash, then hands
 * the work to a one-shot PreDrawListener, so the thumbnail is sized from the view's laid-out
 * width.
 */
package app.onboarding3;

import android.graphics.Bitmap;
import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.thumbnail.IssueThumbnailParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoverImageLoader {
    /**
     * Every PreDrawListener created by this loader reads this field at pre-draw time, not when
     * loadCoverInto is called. So it may be set after the call, as long as that happens before the
     * view's next draw.
     */
    public ImageRenderer renderer;

    public final void loadCoverInto(View view, NewspaperInfo newspaperInfo, Function1<? super Bitmap, Unit> completion) {
        int hashCode = newspaperInfo.hashCode();
        // BitmapCallback later compares this tag, so the last loadCoverInto call on a view wins.
        view.setTag(Integer.valueOf(hashCode));
        view.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(view, hashCode, this, newspaperInfo, completion));
    }

    public interface ImageRenderer {
        void renderImage(IssueThumbnailParams issueThumbnailParams, Function1<? super Bitmap, Unit> completion);
    }
}
