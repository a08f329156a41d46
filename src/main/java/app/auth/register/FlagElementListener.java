/*
 * Handles the end of an XML element during android.sax parsing: mode 0 stores the element text in
 * the shared holder, and any other mode sets flag on the Issue that the holder carries.
 */
package app.auth.register;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class FlagElementListener implements EndTextElementListener {

    public final int mode;
    public final MutableRef holder;

    public FlagElementListener(MutableRef holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void end(String body) {
        switch (mode) {
            case 0:
                holder.value = body;
                break;
            default: {
                // reads the catalog lock; the value is not used
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                Object value = holder.value;
                // Only the exact text "1" sets the flag true; "true" or "01" give false, and a
                // null holder value skips the element.
                if (value != null) {
                    ((Issue) value).flag = "1".equals(body);
                }
                break;
            }
        }
    }
}
