package app.util;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import logging.Logger2;

/** The web logout's callback: its outcome is only logged (the local logout runs either way). */
public final class Logger2Callback implements Callback<Void, AuthenticationException> {
    @Override
    public void onSuccess(Void result) {
        Logger2.log("web logout done");
    }

    @Override
    public void onFailure(AuthenticationException error) {
        Logger2.log(error);
    }
}
