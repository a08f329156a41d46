/*
 * Thumbnail loader for a given newspaper that passes the caller's color and spread choices into
 * the base class. Unlike the document loader it does no resizing: transform keeps the full bitmap
 * at its own size and applies the inherited filter.
 */
package app.download4;

import io.reactivex.disposables.CompositeDisposable;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import app.core.NewspaperInfo2;

import layouts.BaseArticleLayout;

public final class NewspaperThumbnailLoader extends BaseArticleLayout {

    public NewspaperThumbnailLoader(NewspaperInfo2 newspaper, CompositeDisposable subscription,
                                    String baseUrl, int quality, int density,
                                    boolean color, boolean spread) {
        // 256 lets the ninth constructor argument take its default value
        super(newspaper,
                subscription,
                baseUrl,
                quality, density, color, false, spread, null, 256);
    }

    @Nullable
    @Override
    public final Bitmap transform(final Bitmap src) {
        Bitmap source = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight());
        return applyFilter(source);
    }

}
