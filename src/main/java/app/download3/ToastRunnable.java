/*
 * Shows a short toast of the stored message in the stored context each time it runs.
 */
package app.download3;

import android.content.Context;
import android.widget.Toast;

import logging.Logger2;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    @Override
    public final void run() {
        Context context = this.context;
        String message = this.message;
        // Any failure while making or showing the toast is reported rather than thrown to whoever
        // called run.
        try {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Throwable ex) {
            Logger2.report(ex);
        }
    }

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }
}
