/*
 * SAX end-of-text handler writing into a shared ref. Mode 0 overwrites the ref with each text,
 * mode 1 sets the title of the Issue held in the ref, and other modes keep the first non-empty
 * value.
 */
package app.auth.register;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;

public final class TextValueListener implements EndTextElementListener {

    public final int mode;
    public final MutableRef target;

    public TextValueListener(MutableRef target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void end(String text) {
        switch (this.mode) {
            case 0:
                this.target.value = text;
                return;
            case 1: {
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                Object issue = this.target.value;
                // With no Issue held yet, the title text is simply dropped.
                if (issue != null) {
                    ((Issue) issue).title = text;
                }
                return;
            }
            default: {
                // For example, the texts "", "A", "B" leave "A": the empty text is stored, then
                // replaced because it is empty, and "B" is dropped. The ref must hold a
                // CharSequence or null.
                MutableRef target2 = this.target;
                // only the first non-empty value is kept
                if (TextUtils.isEmpty((CharSequence) target2.value)) {
                    target2.value = text;
                }
                return;
            }
        }
    }
}
