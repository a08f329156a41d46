/*
 * Wraps a single Issue in an immutable holder field.
 */
package app.download3;

import app.download.Issue;

public final class DownloadItemHolder {
    public final Issue item;

    public DownloadItemHolder(Issue item) {
        this.item = item;
    }
}
