/*
 * Cover request for a gift's newspaper. load always works against the holder's item view and
 * ignores the view passed in. GiftViewHolder.bind fills in width before loading.
 */
package app.feed.holders;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.thumbnail.IssueThumbnailParams;

public final class GiftThumbnailRequest extends IssueThumbnailParams {
    public final GiftViewHolder holder;
    /** The width the cover is shown at (the page's maximum width). */
    public int width;

    @Override
    public final com.bumptech.glide.RequestBuilder load(View view) {
        return loadForView(this.holder.itemView, 80);
    }

    public GiftThumbnailRequest(GiftViewHolder holder, NewspaperInfo newspaperInfo) {
        super(newspaperInfo);
        this.holder = holder;
    }
}
