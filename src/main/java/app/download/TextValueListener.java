/*
 * Stores element text on an issue, with kind choosing the field. Kind 0 sets the public flag of
 * the holder's issue, and any other kind sets the downloader issue's preview URL.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;

public final class TextValueListener implements EndTextElementListener {

    public final Object target;
    public final int kind;

    public TextValueListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void end(String body) {
        switch (kind) {
            case 0:
                Object value = ((MutableRef) target).value;
                // Only exactly "1" gives true; " 1" or "true" give false. A null holder value
                // skips the update.
                if (value != null) {
                    ((Issue) value).isPublic = "1".equals(body);
                }
                break;

            default:
                ((LibraryItemDownloader) target).issue.previewUrl = body;
                break;
        }
    }
}
