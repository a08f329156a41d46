/*
 * Stores an element's text as the downloader issue's sort index, parsed as an int.
 */
package app.download;

import android.sax.EndTextElementListener;

public final class ChangeIntListener implements EndTextElementListener {

    public final LibraryItemDownloader target;
    public final boolean notifyOnChange;

    public ChangeIntListener(LibraryItemDownloader target) {
        this.target = target;
        this.notifyOnChange = false;
    }

    @Override
    public void end(String body) {
        Issue issue = target.issue;
        int previous = issue.sortIndex;
        // Integer.parseInt rejects surrounding whitespace, so " 3" throws NumberFormatException.
        issue.sortIndex = Integer.parseInt(body);
        // notifyOnChange is fixed at false by the only constructor, so this branch is never taken.
        if (notifyOnChange && previous != target.issue.sortIndex) {
            target.issue.notifyStateChanged();
        }
    }
}
