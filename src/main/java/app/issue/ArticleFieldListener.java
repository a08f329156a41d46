/*
 * Receives the text of one element when it ends during SAX parsing and stores it on the target
 * chosen at construction; kind picks both the target's type and the field. Kind 0 sets a media
 * item's layout rect, kind 1 the purchased flag of the issue in a MutableRef, and any other kind a
 * ServiceInfo's service name. The target must match its kind or the cast throws.
 */
package app.issue;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import app.content.ServiceInfo;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ArticleFieldListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ArticleFieldListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void end(String str) {
        switch (this.kind) {
            case 0:
                MediaItem.MediaItemBuilder mediaItemBuilder = (MediaItem.MediaItemBuilder) this.target;
                // A parsed rect is widened to at least 60 wide and 50 high, so 40 by 80 becomes 60
                // by 80; a null parse is left null.
                mediaItemBuilder.item.layoutRect = LayoutRect.parse(str);
                LayoutRect layoutRect = mediaItemBuilder.item.layoutRect;
                if (layoutRect != null) {
                    if (layoutRect.width < 60) {
                        layoutRect.width = 60;
                    }
                    if (layoutRect.height < 50) {
                        layoutRect.height = 50;
                        return;
                    }
                    return;
                }
                return;
            case 1:
                MutableRef mutableRef = (MutableRef) this.target;
                ReentrantReadWriteLock reentrantReadWriteLock = MyLibraryCatalog.lock;
                Issue issue = (Issue) mutableRef.value;
                if (issue != null) {
                    // Only the text "1" sets the flag and any other text clears it; nothing
                    // happens while the ref holds no issue.
                    issue.isPurchased = "1".equals(str);
                    return;
                }
                return;
            default:
                ((ServiceInfo) this.target).serviceName = str;
                return;
        }
    }
}
