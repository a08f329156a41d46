/*
 * Parses a UTC timestamp into the downloader issue's date and mirrors it in holder.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import logging.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class UtcDateListener implements EndTextElementListener {

    public final LibraryItemDownloader target;
    public final MutableRef holder;

    public UtcDateListener(LibraryItemDownloader target, MutableRef holder) {
        this.target = target;
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        try {
            // The pattern requires milliseconds and a literal Z, so text without them fails.
            // Setting UTC makes the value be read as UTC, not local time.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            target.issue.date = format.parse(body);
            // A non-null holder makes IssueDateListener skip its day-only date. On ParseException,
            // neither the date nor the holder changes.
            holder.value = target.issue.date;
        } catch (ParseException e) {
            Logger.log(e);
        }
    }
}
