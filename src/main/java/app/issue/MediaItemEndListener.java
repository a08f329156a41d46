/*
 * When the metadata document's root ends, loads the item's thumbnail and only then calls addItem.
 * The item handed to addItem therefore already carries its thumbnail or placeholder.
 */
package app.issue;

import android.sax.EndElementListener;

import app.issue.MediaItem.MediaItemBuilder;

public final class MediaItemEndListener implements EndElementListener {

    public final MediaItemBuilder builder;

    public MediaItemEndListener(MediaItemBuilder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public final void end() {
        MediaItemBuilder builder = this.builder;
        MediaItem.loadThumbnail(builder.item);
        builder.addItem();
    }


}
