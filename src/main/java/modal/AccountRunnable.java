package modal;

import app.di2.AppContainer;
import ui.textview.TextViewDialog;

/** Kind 3: the text view's page asked for the account: the dialog closes and the account settings open. */
public final class AccountRunnable implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final int kind;

    public AccountRunnable(TextViewDialog.JsBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        bridge.dialog.dismiss();
        AppContainer.getInstance().getPreferenceManager().openSettings(bridge.getRouterFragment());
    }
}
