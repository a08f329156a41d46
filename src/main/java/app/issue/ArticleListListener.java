/*
 * Routes an element's end text by kind. Kind 0 adds a gallery link to a media item, and kind 1
 * sets the available flag of the issue in a MutableRef ("1" only, skipped without an issue). Kind
 * 2 adds the text to the downloader issue's listeners, and any other kind adds it to a plain list.
 */
package app.issue;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import app.download.Issue;
import app.download.LibraryItemDownloader;
import app.download.MyLibraryCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ArticleListListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ArticleListListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        switch (this.kind) {
            case 0:
                MediaItem.MediaItemBuilder mediaItemBuilder = (MediaItem.MediaItemBuilder) this.target;
                // The gallery list is created on the first link; each link is the item's xmlPrefix
                // plus the text, with spaces as %20.
                if (mediaItemBuilder.item.galleryLinks == null) {
                    mediaItemBuilder.item.galleryLinks = new ArrayList<>();
                }
                mediaItemBuilder.item.galleryLinks.add(mediaItemBuilder.item.xmlPrefix + body.replace(" ", "%20"));
                return;
            case 1:
                MutableRef mutableRef = (MutableRef) this.target;
                ReentrantReadWriteLock reentrantReadWriteLock = MyLibraryCatalog.lock;
                Issue issue = (Issue) mutableRef.value;
                if (issue != null) {
                    issue.isAvailable = "1".equals(body);
                    return;
                }
                return;
            case 2:
                ((LibraryItemDownloader) this.target).issue.listeners.add(body);
                return;
            default:
                ((List) this.target).add(body);
                return;
        }
    }
}
