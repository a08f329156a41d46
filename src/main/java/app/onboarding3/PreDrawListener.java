/*
 * One-shot pre-draw step of a cover load. On the first pre-draw after loadCoverInto, it checks
 * that the view still carries the requested issue's tag. It then builds thumbnail parameters from
 * the view's current width and asks the loader's renderer for a bitmap. The result goes to a
 * BitmapCallback, which repeats the tag check before calling the caller's completion.
 */
package app.onboarding3;

import app.holders.InterestsSectionHolder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.thumbnail.IssueThumbnailParams;
import app.ralraro.ThumbnailLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final int hashCode;
    public final CoverImageLoader loader;
    public final NewspaperInfo newspaperInfo;
    public final Function1<Bitmap, Unit> completion;

    @Override
    public final boolean onPreDraw() {
        // The listener removes itself before anything else, so it acts on a single pre-draw pass
        // even if the tag check fails. Returning true below lets that frame draw as usual.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Skip if the view has been bound to another issue in the meantime
        if (Intrinsics.areEqual(this.view.getTag(), Integer.valueOf(this.hashCode))) {
            CoverImageLoader coverImageLoader = this.loader;
            View view = this.view;
            NewspaperInfo newspaperInfo = this.newspaperInfo;
            Function1<Bitmap, Unit> completion = this.completion;
            IssueThumbnailParams issueThumbnailParams = new IssueThumbnailParams(newspaperInfo);
            // The width is read at pre-draw time because layout has set the view's size by then;
            // before layout, getWidth() would return 0.
            issueThumbnailParams.pixelWidth = InterestsSectionHolder.scaleSize(view.getWidth());
            issueThumbnailParams.mode = ThumbnailLoader.Orientation.None;
            issueThumbnailParams.useCache = false;
            // The view is re-tagged with the issue's hash, the same value handed to
            // BitmapCallback, which compares it against the tag when the bitmap arrives.
            int hashCode = newspaperInfo.hashCode();
            view.setTag(Integer.valueOf(hashCode));
            CoverImageLoader.ImageRenderer imageRenderer = coverImageLoader.renderer;
            // With no renderer set, the request is dropped silently and the completion is never
            // invoked.
            if (imageRenderer != null) {
                imageRenderer.renderImage(issueThumbnailParams, new BitmapCallback(view, hashCode, completion));
            }
        }
        return true;
    }

    public PreDrawListener(View view, int hashCode, CoverImageLoader coverImageLoader, NewspaperInfo newspaperInfo, Function1<? super Bitmap, Unit> completion) {
        this.view = view;
        this.hashCode = hashCode;
        this.loader = coverImageLoader;
        this.newspaperInfo = newspaperInfo;
        this.completion = (Function1<Bitmap, Unit>) completion;
    }
}
