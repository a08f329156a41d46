package web;

import ui.textview.TextViewDialog;

/** Runs a script in the text view's page, on the main thread (WebView calls must be made there). */
public final class JsRunnable implements Runnable {
    public final TextViewDialog dialog;
    public final String script;

    public JsRunnable(TextViewDialog dialog, String script) {
        this.dialog = dialog;
        this.script = script;
    }

    @Override
    public void run() {
        if (!dialog.activity.isFinishing()) {
            dialog.webView.evaluateJavascript(script, null);
        }
    }
}
