/*
 * Handles end-of-text SAX events in a mode set by kind. Modes 0 and 2 both store the text in a
 * MutableRef, and mode 1 sets translationDisabledByPublisher on the Issue held in a MutableRef.
 * Any other kind sets a hotzone details name.
 */
package app.auth.register;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class FieldTextListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public FieldTextListener(Object target, int kind) {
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
                // With no Issue in the ref yet, the text is dropped; otherwise only "1" sets the
                // flag.
                if (((MutableRef) target).value != null) {
                    ((Issue) ((MutableRef) target).value).translationDisabledByPublisher = "1".equals(body);
                }
                return;
            case 2:
                ((MutableRef) target).value = body;
                return;
            default:
                ((hotzone.HotzoneDetails) target).name = body;
        }
    }
}
