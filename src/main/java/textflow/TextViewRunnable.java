package textflow;

import ui.textview.TextViewDialog;

/** Kind 1: "textview" in the text view's menu: the menu's article opens in the text flow. */
public final class TextViewRunnable implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final int kind;

    public TextViewRunnable(TextViewDialog.JsBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        TextViewDialog dialog = bridge.dialog;
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onArticleOpened(dialog.contextMenuItem);
        }
    }
}
