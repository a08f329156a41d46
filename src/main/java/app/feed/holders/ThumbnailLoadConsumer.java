/*
 * Receives the thumbnail base URL for a NewspaperCellHolder and starts its Glide requests; an
 * empty URL does nothing. While the cover size is unknown, a 1 dp wide request into a
 * DrawableSizeTarget measures it, and an 80 dp version is loaded as Glide's thumbnail for the main
 * request. The main request, at the width set by loadImage, goes into an AnimatedDrawableTarget
 * stored on the holder, so later loads or unbind can clear it.
 */
package app.feed.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.thumbnail.IssueThumbnailParams;
import app.util.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import imagesources.ImageSource;
import io.reactivex.functions.Consumer;
import java.util.Objects;
import thumbnail.GlideConfig;
import thumbnail.ThumbnailSource;

public final class ThumbnailLoadConsumer implements Consumer<String> {
    public final NewspaperCellHolder holder;
    public final Context context;
    public final IssueThumbnailParams params;
    public final boolean animated;

    public ThumbnailLoadConsumer(NewspaperCellHolder newspaperCellHolder, Context context, IssueThumbnailParams issueThumbnailParams, boolean animated) {
        this.holder = newspaperCellHolder;
        this.context = context;
        this.params = issueThumbnailParams;
        this.animated = animated;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(String baseUrl) {
        NewspaperCellHolder newspaperCellHolder = this.holder;
        Context context = this.context;
        IssueThumbnailParams issueThumbnailParams = this.params;
        boolean animated = this.animated;
        Objects.requireNonNull(newspaperCellHolder);
        if (!TextUtils.isEmpty(baseUrl)) {
            // Clears any previous sizing request so it cannot write stale bounds.
            GlideConfig.clearTarget(context, newspaperCellHolder.imageTarget);
            newspaperCellHolder.imageTarget = null;
            ImageSource thumbnailModel;
            if (newspaperCellHolder.imageBounds.width() == 0) {
                IssueThumbnailParams sizeParams = (IssueThumbnailParams) issueThumbnailParams.clone();
                sizeParams.pixelWidth = DisplayUtils.dpToPx(1);
                RequestBuilder<Drawable> sizeRequest = Glide.with(context).load(ThumbnailSource.createWithThumbnail(baseUrl, sizeParams.buildUrl()));
                DrawableSizeTarget drawableSizeTarget = new DrawableSizeTarget(newspaperCellHolder);
                sizeRequest.into(drawableSizeTarget);
                newspaperCellHolder.imageTarget = drawableSizeTarget;
                sizeParams.pixelWidth = DisplayUtils.dpToPx(80);
                thumbnailModel = ThumbnailSource.createWithThumbnail(baseUrl, sizeParams.buildUrl());
            } else {
                // With known bounds, no sizing request is made and no preview URL is built.
                thumbnailModel = null;
            }
            RequestBuilder<Drawable> request = Glide.with(context).load(ThumbnailSource.createWithThumbnail(baseUrl, issueThumbnailParams.buildUrl()))
                    .thumbnail(Glide.with(context).load(thumbnailModel));
            AnimatedDrawableTarget animatedDrawableTarget = new AnimatedDrawableTarget(newspaperCellHolder, animated);
            request.into(animatedDrawableTarget);
            // Stored so that the next loadImage or unbind can cancel this request.
            newspaperCellHolder.drawableTarget = animatedDrawableTarget;
        }
    }
}
