package ui.textview;

import android.os.Bundle;

import auth.dialog.AuthDialog;

/**
 * The text view's external sign-in (opened for a URL its page asked for): once it succeeds, the
 * page's online state is checked again without the cache, so the page sees the new access. Errors,
 * cancelling and closing leave the page as it is.
 */
public final class AuthCallback implements AuthDialog.AuthCallback {
    public final TextViewDialog.JsBridge bridge;

    public AuthCallback(TextViewDialog.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onSuccess(Bundle result) {
        bridge.dialog.setOnlineState(true);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
