/*
 * Applies an element's end text to a target whose type depends on kind: a media item's thumbnail
 * (kind 0), the read flag of the issue in a MutableRef (kind 1), a downloader issue's special flag
 * (kind 2), or a list of strings (any other kind). A target of the wrong type makes the cast
 * throw.
 */
package app.issue;

import kotlin.jvm.internal.Intrinsics;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.core.MutableRef;
import app.download.Issue;
import app.download.LibraryItemDownloader;
import app.download.MyLibraryCatalog;
import app.content.ContentUrls;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ArticleItemListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ArticleItemListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        switch (this.kind) {
            case 0:
                MediaItem.MediaItemBuilder mediaItemBuilder = (MediaItem.MediaItemBuilder) this.target;
                // Spaces become %20 before the name is joined to the item's xmlPrefix and passed
                // to MediaItem.downloadBitmap.
                mediaItemBuilder.item.thumbnailName = body.replace(" ", "%20");
                MediaItem.downloadBitmap(mediaItemBuilder.item.xmlPrefix + mediaItemBuilder.item.thumbnailName);
                return;
            case 1:
                MutableRef mutableRef = (MutableRef) this.target;
                ReentrantReadWriteLock reentrantReadWriteLock = MyLibraryCatalog.lock;
                Issue issue = (Issue) mutableRef.value;
                if (issue != null) {
                    issue.isRead = "1".equals(body);
                    return;
                }
                return;
            case 2:
                ((LibraryItemDownloader) this.target).issue.isSpecial = "true".equals(body);
                return;
            default:
                List list = (List) this.target;
                ContentUrls contentUrls = ContentUrls.NONE;
                Intrinsics.checkNotNullParameter(list, "$items");
                // Empty text and text already in the list are skipped, so the list keeps one copy
                // of each value in the order first seen.
                if (!(TextUtils.isEmpty(body) || list.contains(body))) {
                    Intrinsics.checkNotNullExpressionValue(body, "body");
                    list.add(body);
                    return;
                }
                return;
        }
    }
}
