/*
 * End-of-text SAX listener with two behaviors chosen by kind: 0 stores the text on a
 * TextBlock.ElementBinder's block, and any other kind treats the target as a
 * LibraryItemDownloader.
 */
package app.issue;

import android.sax.EndTextElementListener;

import app.download.LibraryItemDownloader;

public final class TextEndListener implements EndTextElementListener {
    public final int kind;
    public final Object target;
    public TextEndListener(Object the, int kind) {
        this.kind = kind;
        target = the;
    }

    @Override
    public final void end(String text) {

        switch(kind){
            case 0:{
                ((TextBlock.ElementBinder) target).block.text = text;
                break;
            }
            default:
                LibraryItemDownloader downloader = (LibraryItemDownloader) target;
                // Only ActivationFailed or ServerError finish the download; any other text,
                // including null, is ignored.
                if ("ActivationFailed".equals(text) || "ServerError".equals(text)) {
                    downloader.issue.finishDownload();
                }
                break;
        }
    }
}
