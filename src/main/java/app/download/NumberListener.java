/*
 * Sets the current issue's status from element text after removing all whitespace.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;

public final class NumberListener implements EndTextElementListener {

    public final MutableRef holder;

    public NumberListener(MutableRef holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        Issue issue = (Issue) holder.value;
        if (issue != null) {
            // For example, " 12\n" gives 12, while non-digits still throw NumberFormatException.
            issue.status = Integer.parseInt(body.replaceAll("\\s", ""));
        }
    }
}
