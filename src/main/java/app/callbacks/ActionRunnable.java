package app.callbacks;

import bo.app.g3_2;
import bo.app.l3_2;

import ui.textview.TextViewDialog;

import io.WebBridge;
import io.WebHost;

import java.util.Objects;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 passes both values to l3_2.l. Kind 1 runs the argument string as JavaScript in
        // the dialog.
        switch (this.kind) {
            case 0:
                l3_2.l((l3_2) this.target, (g3_2) this.argument);
                return;
            case 1:
                TextViewDialog textViewDialog = (TextViewDialog) this.target;
                String script = (String) this.argument;
                int placeholder = TextViewDialog.placeholder;
                textViewDialog.runJavaScript(script);
                return;
            default:
                WebBridge webBridge = (WebBridge) this.target;
                // Both values must be non-null. The host is only checked, and the script is sent
                // through the bridge.
                Objects.requireNonNull((WebHost) this.argument);
                Objects.requireNonNull(webBridge);
                webBridge.runScript("JalbeTix_Core_WebviewRelay_exports.destroyEndpoint('null')");
                return;
        }
    }
}
