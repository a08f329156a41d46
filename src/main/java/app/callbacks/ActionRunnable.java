package app.callbacks;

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
        // Kind 1 runs the argument string as JavaScript in the dialog. (Kind 0 was a Braze SDK
        // internal merged in by R8; Braze is a stand-in.)
        switch (this.kind) {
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
