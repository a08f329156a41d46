/*
 * Handles the end of an XML element during android.sax parsing, with kind choosing what the
 * element text fills: 0 a string holder, 1 the Issue in a holder, 2 an integer holder, and any
 * other a TextHolder; target must match the kind or the cast throws ClassCastException.
 */
package app.auth.register;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import parsing.TextHolder;
import utils.ValueParser;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ElementTextListener implements EndTextElementListener {
    public final Object target;
    public final int kind;

    public ElementTextListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void end(String body) {
        switch (kind) {
            case 0:
                ((MutableRef<String>) target).value = body;
                break;
            case 1: {
                MutableRef<?> holder = (MutableRef<?>) target;
                // reads the catalog lock; the value is not used
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                Object value = holder.value;
                if (value != null) {
                    Issue issue = (Issue) value;
                    issue.issueCode = body;
                    // issueCode keeps the raw text while parsedValue gets ValueParser's reading of
                    // it; a null holder value skips both.
                    issue.parsedValue = ValueParser.parse(body);
                }
                break;
            }
            case 2:
                ((MutableRef<Integer>) target).value = Integer.parseInt(body);
                break;
            default:
                ((TextHolder) target).text = body;
                break;
        }
    }
}
