/*
 * Handles end-of-text SAX events in a mode set by kind. Mode 0 stores the text in a MutableRef,
 * mode 1 sets isNewsletter on the Issue held in a MutableRef, and mode 2 appends the text to the
 * items of a PageRange held in a ref. Any other kind reads the text as seconds and reschedules a
 * hotzone controller's delayed message.
 */
package app.auth.register;

import android.sax.EndTextElementListener;

import callbacks.HotzoneController;
import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import pages.PageRange;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ConfigTextListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ConfigTextListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void end(String value) {
        switch (kind) {
            case 0:
                ((MutableRef)target).value = value;
                return;
            case 1:
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                if (((MutableRef) target).value != null) {
                    ((Issue) ((MutableRef) target).value).isNewsletter = "1".equals(value);
                }
                return;
            case 2:
                ((PageRange)((MutableRef) target).value).items.add(value);
                return;
            default:
                HotzoneController hotzoneController = (HotzoneController) target;
                Objects.requireNonNull(hotzoneController);
                // The text is in seconds, so "5" gives an intervalMs of 5000; non-numeric text
                // throws NumberFormatException.
                hotzoneController.intervalMs = Integer.parseInt(value) * 1000;
                // Removing any pending message 1 before posting keeps a single delayed message
                // queued, timed with the new interval.
                hotzoneController.handler.removeMessages(1);
                hotzoneController.handler.sendEmptyMessageDelayed(1, (long) hotzoneController.intervalMs);
        }
    }
}
