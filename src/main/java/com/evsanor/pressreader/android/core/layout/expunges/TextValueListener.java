/*
 * Handles an element's text at its end. In mode 0 it appends a parsed rectangle to the expunge in
 * the holder; in any other mode it sets the holder's Issue section to the text.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import app.issue.LayoutRect;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class TextValueListener implements EndTextElementListener {
    public final int mode;
    public final MutableRef target;

    public TextValueListener(final MutableRef target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void end(final String body) {
        // Mode 0 collects expunge rects; any other mode stores the text on the issue
        switch (mode) {
            case 0:
                // The holder must already contain an Expunge set by an earlier Expunge start
                // event.
                Expunge expunge = (Expunge) target.value;
                expunge.rects.add(LayoutRect.parse(body));
                return;
            default:
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                Object value = target.value;
                // In other modes an empty holder is ignored rather than failing.
                if (value != null) {
                    ((Issue) value).section = body;
                }
                return;
        }
    }
}
