package modal;

import android.view.View;

import ui.textview.TextViewDialog;

/** Kind 2: the text view's page opened a modal (menu, dialog): the dialog and its page show. */
public final class ModalSetRunnable implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final int kind;

    public ModalSetRunnable(TextViewDialog.JsBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        TextViewDialog dialog = bridge.dialog;
        if (dialog.activity.isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.webView.setVisibility(View.VISIBLE);
    }
}
