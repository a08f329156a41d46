package app.auth.register;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import app.download.Issue;
import app.download.LibraryItemDownloader;
import app.download.MyLibraryCatalog;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Kind 0 stores raw text, kind 1 sets fullyDownloaded, any other kind sets the downloader's issue
 * code.
 */
public final class ServiceIdListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ServiceIdListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void end(String text) {
        switch (kind) {
            case 0:
                ((MutableRef)target).value = text;
                break;
            case 1:
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                // The flag is set only when an Issue is already in the ref; only exactly "1" is
                // true.
                if (((MutableRef)target).value != null) {
                    ((Issue)((MutableRef)target).value).isFullyDownloaded = "1".equals(text);
                }
                break;
            default:
                ((LibraryItemDownloader) this.target).issue.issueCode = text;
        }
    }
}
