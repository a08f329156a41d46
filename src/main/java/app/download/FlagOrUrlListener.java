/*
 * SAX end-text listener whose kind decides how target is cast. With kind 0, a MutableRef holding
 * an Issue gets isPreloaded set only for the exact text "1", and a null value is ignored. With any
 * other kind, the text is appended to itemFileTask's URLs, which is how LibraryItemDownloader uses
 * it for ThumbnailUrlsByWidth. A mismatched target throws ClassCastException.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;

public final class FlagOrUrlListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public FlagOrUrlListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        switch (kind) {
            case 0:
                Object data = ((MutableRef) target).value;
                if (data != null) {
                    ((Issue) data).isPreloaded = "1".equals(body);
                }
                break;
            default:
                ((LibraryItemDownloader) target).itemFileTask.pending.add(body);
                break;
        }
    }
}
