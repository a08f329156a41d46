/*
 * Timber tree that writes to the Android log. ASSERT goes through Log.wtf and other priorities
 * through Log.println, and a null tag becomes "Unknown tag". The constructor sets
 * splitLongMessages to false, so every message goes out whole and the splitting loop below is not
 * reached.
 */
package app.logging;

import android.util.Log;

import kotlin.text.StringsKt;
import timber.log.Timber;

public final class LogcatTree extends Timber.Tree {
    public final boolean splitLongMessages;

    public LogcatTree() {
        splitLongMessages = false;
    }

    @Override
    protected final void log(int priority, String tag, String message, Throwable t) {
        // When splitting is off, the length is never checked, and the first branch always runs.
        if (!splitLongMessages || message.length() < 4000) {
            if (tag == null) {
                tag = "Unknown tag";
            }

            if (priority == Log.ASSERT) {
                Log.wtf(tag, message);
            } else {
                Log.println(priority, tag, message);
            }
            return;
        }

        // Emit the message line by line, in chunks of at most 4000 characters
        int start = 0;
        int length = message.length();

        while (start < length) {
            int newline = StringsKt.indexOf(message, '\n', start, false);
            if (newline == -1) {
                newline = length;
            }

            while (true) {
                // Each chunk stops at the next newline or 4000 characters, whichever comes first.
                // For example, a 9000-character line with no newline gives parts 0–4000, 4000–8000
                // and 8000–9000.
                int end = Math.min(newline, start + 4000);
                String part = message.substring(start, end);
                if (tag == null) {
                    tag = "Unknown tag";
                }

                if (priority == Log.ASSERT) {
                    Log.wtf(tag, part);
                } else {
                    Log.println(priority, tag, part);
                }

                if (end >= newline) {
                    // Adding 1 skips the newline itself. When end equals length, start passes
                    // length and the outer loop ends.
                    start = end + 1;
                    break;
                }
                start = end;
            }
        }
    }
}
