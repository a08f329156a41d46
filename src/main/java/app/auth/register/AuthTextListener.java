/*
 * Handles the end of a SAX text element in a mode set by kind. Mode 0 stores the text in a
 * MutableRef, and mode 1 sets the isNew flag of the Issue held in a MutableRef. Any other kind
 * parses the text as a LayoutRect and adds it to the binder's current TextBlock.
 */
package app.auth.register;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import app.issue.LayoutRect;
import app.issue.TextBlock;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class AuthTextListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public AuthTextListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void end(String body) {
        switch (kind) {
            case 0:
                ((MutableRef)target).value = body;
                return;
            case 1:
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                if (((MutableRef) target).value != null) {
                    ((Issue) ((MutableRef) target).value).isNew = "1".equals(body);
                }
                return;
            default:
                TextBlock.ElementBinder binder = (TextBlock.ElementBinder) target;
                Objects.requireNonNull(binder);
                LayoutRect rect = LayoutRect.parse(body);
                // Text that LayoutRect.parse rejects is skipped, and binder.block must already be
                // non-null here, so the element's start listener has to run first.
                if (rect != null) {
                    binder.block.children.add(rect);
                }
        }
    }
}
