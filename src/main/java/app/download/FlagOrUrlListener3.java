/*
 * SAX end-text listener whose kind decides how target is cast. With kind 0, a MutableRef holding
 * an Issue gets isLocked set only for the exact text "1", and a null value is ignored. With any
 * other kind, the text is appended to thumbnailByWidthTask's URLs, which is how
 * LibraryItemDownloader uses it for ZoomUrls. A mismatched target throws ClassCastException.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;

public final class FlagOrUrlListener3 implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public FlagOrUrlListener3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        switch (kind) {
            case 0:
                Object hack = ((MutableRef) target).value;
                if (hack != null) {
                    ((Issue) hack).isLocked = "1".equals(body);
                }
                break;
            default:
                ((LibraryItemDownloader) target).thumbnailByWidthTask.pending.add(body);
                break;
        }
    }
}
