/*
 * SAX end-of-text handler: mode 0 stores the element's text in the ref, and any other mode treats
 * the ref's value as an Issue and sets its smartEnabled flag.
 */
package app.auth.register;

import android.sax.EndTextElementListener;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;

public final class TextFieldListener implements EndTextElementListener {

    public final int mode;
    public final MutableRef target;

    public TextFieldListener(MutableRef target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void end(String text) {
        switch (this.mode) {
            case 0:
                this.target.value = text;
                return;
            default: {
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                Object issue = this.target.value;
                // parseBoolean is true only for "true" in any case, so "TRUE" sets the flag while
                // "yes" or empty text clears it; with no Issue in the ref the text is ignored.
                if (issue != null) {
                    ((Issue) issue).smartEnabled = Boolean.parseBoolean(text);
                }
                return;
            }
        }
    }
}
