/*
 * Thumbnail loader built on an empty Publication with all three boolean options false. Its
 * transform keeps the image at its original size and only applies the inherited filter.
 */
package app.download4;

import io.reactivex.disposables.CompositeDisposable;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import layouts.BaseArticleLayout;

import catalog.Publication;

public final class EmptyThumbnailLoader extends BaseArticleLayout {

    public EmptyThumbnailLoader(CompositeDisposable subscription, String baseUrl, int quality, int density) {
        // 256 lets the ninth constructor argument take its default value
        super(new Publication(),
                subscription,
                baseUrl,
                quality, density, false, false, false, null, 256);
    }

    @Nullable
    @Override
    public final Bitmap transform(final Bitmap bitmap) {
        // The region covers the whole bitmap, so nothing is cropped or scaled.
        return applyFilter(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight()));
    }
}
