/*
 * Progress dialog whose dismiss() logs and swallows any exception thrown by the platform dismiss,
 * so a failed dismiss does not reach the caller.
 */
package app.core;

import android.app.ProgressDialog;
import android.view.ContextThemeWrapper;

import logging.Logger2;

public final class SafeProgressDialog2 extends ProgressDialog {
    public SafeProgressDialog2(ContextThemeWrapper contextWrapper) {
        super(contextWrapper);
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger2.logger.d(e);
        }
    }
}
