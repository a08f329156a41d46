/*
 * Opens a URL from the page in another app through an ACTION_VIEW intent started from the dialog's
 * context; JsBridge posts it to the dialog's handler.
 */
package auth.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import logging.Logger2;

public final class OpenUrlTask implements Runnable {
    public final AuthDialog.JsBridge bridge;
    public final String url;

    @Override
    public final void run() {
        AuthDialog.JsBridge jsBridge = this.bridge;
        String target = this.url;
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(target));
            jsBridge.owner.getContext().startActivity(intent);
        }
        catch(ActivityNotFoundException ex) {
            Logger2.error(ex);
        }
    }

    public OpenUrlTask(AuthDialog.JsBridge jsBridge, String url) {
        this.bridge = jsBridge;
        this.url = url;
    }
}
