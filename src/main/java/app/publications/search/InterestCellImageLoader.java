/*
 * Holds the shared state for interest-cell image loading: the loader callbacks that fetch images
 * and report loaded interests, and the disposables of pending URL lookups.
 */
package app.publications.search;

import android.graphics.Bitmap;

import menu.FeedSection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InterestCellImageLoader {

    public ImageLoader listener;

    /**
     * Lookups are added here and removed when they end, so disposing this set cancels only the
     * ones still running.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public interface ImageLoader {
        void loadImage(
                String url,
                int width,
                Function1<? super Bitmap, Unit> callback
        );

        void onInterestLoaded(FeedSection interest);
    }
}
