/*
 * For kind 0, sets a media item's web view address from an element's text; for any other kind,
 * appends the text to the downloader's link loader list.
 */
package app.issue;

import android.sax.EndTextElementListener;

import app.download.LibraryItemDownloader;

public final class ArticleLinkListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ArticleLinkListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        switch (this.kind) {
            case 0:
                MediaItem.MediaItemBuilder mediaItemBuilder = (MediaItem.MediaItemBuilder) this.target;
                mediaItemBuilder.item.webViewUrl = body.replace(" ", "%20");
                if (!mediaItemBuilder.item.webViewUrl.startsWith("http")) {
                    mediaItemBuilder.item.webViewUrl = new StringBuilder("http://").append(mediaItemBuilder.item.webViewUrl).toString();
                    return;
                }
                return;
            default:
                ((LibraryItemDownloader) this.target).linkLoader.items.add(body);
                return;
        }
    }
}
