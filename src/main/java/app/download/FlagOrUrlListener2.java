/*
 * SAX end-text listener whose kind decides how target is cast. With kind 0, a MutableRef holding
 * an Issue gets isReadable set only for the exact text "1", and a null value is ignored. With any
 * other kind, the text is appended to thumbnailTask's URLs, which is how LibraryItemDownloader
 * uses it for ThumbnailUrlsByHeight. A mismatched target throws ClassCastException.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;

public final class FlagOrUrlListener2 implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public FlagOrUrlListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        switch (kind) {
            case 0:
                Object value = ((MutableRef) target).value;
                if (value != null) {
                    ((Issue) value).isReadable = "1".equals(body);
                }
                break;
            default:
                ((LibraryItemDownloader) target).thumbnailTask.pending.add(body);
                break;
        }
    }
}
