/*
 * Sets the current issue's display name from element text.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;

public final class CompactTextListener implements EndTextElementListener {

    public final MutableRef holder;

    public CompactTextListener(MutableRef holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        Issue issue = (Issue) holder.value;
        if (issue != null) {
            // \\s matches spaces, tabs and newlines, so "Daily  News\n" becomes "DailyNews". With
            // no current issue, the text is dropped.
            issue.displayName = body.replaceAll("\\s", "");
        }
    }
}
