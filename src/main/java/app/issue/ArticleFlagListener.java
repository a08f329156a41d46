/*
 * Stores an element's end text on a target picked by kind, as the other listeners here do. Kind 0
 * sets a media item's caption, and kind 1 the trial flag of the issue in a MutableRef, skipped
 * while the ref is empty. Any other kind sets ServiceInfo.authorizedRequired.
 */
package app.issue;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import app.content.ServiceInfo;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ArticleFlagListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ArticleFlagListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void end(String str) {
        switch (this.kind) {
            case 0:
                ((MediaItem.MediaItemBuilder) this.target).item.caption = str;
                return;
            case 1:
                MutableRef mutableRef = (MutableRef) this.target;
                ReentrantReadWriteLock reentrantReadWriteLock = MyLibraryCatalog.lock;
                Issue issue = (Issue) mutableRef.value;
                if (issue != null) {
                    issue.isTrial = "1".equals(str);
                    return;
                }
                return;
            default:
                ((ServiceInfo) this.target).authorizedRequired = "1".equals(str);
                return;
        }
    }
}
