/*
 * Handles end-of-text SAX events into a MutableRef in a mode set by kind. Mode 0 stores the text,
 * and mode 1 sets the updated flag of the Issue the ref holds. Any other kind parses the text as a
 * GMT timestamp and stores its epoch milliseconds.
 */
package app.auth.register;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ElementValueListener implements EndTextElementListener {
    public final int kind;
    public final MutableRef target;

    public ElementValueListener(MutableRef target, int kind) {
        this.kind = kind; this.target = target;
    }

    @Override
    public void end(String body) {
        switch (kind) {
            case 0:
                target.value = body;
                break;
            case 1:
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                if (target.value != null) {
                    ((Issue) target.value).updated = "1".equals(body);
                }
                break;
            default:
                try {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    // Pinning the zone to GMT makes the stored milliseconds independent of the
                    // device time zone; without it, the same text would shift by the local offset.
                    df.setTimeZone(TimeZone.getTimeZone("GMT"));
                    target.value = df.parse(body).getTime();
                } catch (ParseException e) {
                    timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                    logger.tag("Auth Services");
                    logger.d(e);
                }
        }
    }
}
