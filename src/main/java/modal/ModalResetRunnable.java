package modal;

import android.view.View;

import ui.textview.TextViewDialog;

/** Kind 5: the text view's page closed its modal: the dialog hides again and the host is told. */
public final class ModalResetRunnable implements Runnable {
    public final TextViewDialog dialog;
    public final int kind;

    public ModalResetRunnable(TextViewDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        dialog.webView.setVisibility(View.INVISIBLE);
        dialog.hide();
        dialog.hidden = true;
        if (dialog.listener != null) {
            dialog.listener.onMenuDismissed();
        }
    }
}
