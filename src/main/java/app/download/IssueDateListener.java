/*
 * Sets the issue date from day-only text, but only while the shared holder is empty.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class IssueDateListener implements EndTextElementListener {

    public final LibraryItemDownloader target;
    public final MutableRef holder;

    public IssueDateListener(LibraryItemDownloader target, MutableRef holder) {
        this.target = target;
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        // UtcDateListener puts its parsed date in the holder, so a full timestamp read first wins.
        if (holder.value == null) {
            try {
                // The text is parsed in the device's default time zone. On a ParseException the
                // old date stays.
                target.issue.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
            } catch (ParseException e) {
                Logger.log(e);
            }
        }
    }
}
