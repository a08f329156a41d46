/*
 * Handles a page's request to close its window. It dismisses the dialog, then reports onCancel
 * unless the flow has finished, the URL is null, or the URL contains the
 * externalauth/processauthorization path.
 */
package auth.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class DialogChromeClient extends WebChromeClient {
    public final AuthDialog dialog;

    @Override
    public final void onCloseWindow(WebView view) {
        super.onCloseWindow(view);
        this.dialog.dismiss();
        AuthDialog owner = this.dialog;
        if((owner.listener != null) && !owner.finished && (view.getUrl() != null) && !view.getUrl().contains("externalauth/processauthorization")) {
            this.dialog.listener.onCancel();
        }
    }

    public DialogChromeClient(AuthDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
