/*
 * One Consumer class whose kind field picks what accept does with its argument. Kinds 0 and 3 log
 * a Throwable under a DownloadService or MyLibraryController tag. Kind 1 copies access_token and
 * expires_on from a JSON token response into the static TokenStore fields, and kind 2 drops the
 * error. Each cast assumes the argument type its kind expects and throws ClassCastException
 * otherwise.
 */
package app.download3;

import app.util.TokenStore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;
import logging.Logger2;

public final class AuthErrorConsumer implements Consumer {
    public static final AuthErrorConsumer DOWNLOAD_ERROR = new AuthErrorConsumer(0);
    public static final AuthErrorConsumer TOKEN_RESPONSE = new AuthErrorConsumer(1);
    public static final AuthErrorConsumer NO_OP = new AuthErrorConsumer(2);
    public static final AuthErrorConsumer LIBRARY_ERROR = new AuthErrorConsumer(3);

    public final int kind;

    public AuthErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object p1) {
        switch (kind) {
            case 0: {
                Throwable error = (Throwable) p1;
                Logger2.Tree tree = Logger2.tree;
                tree.tag("DownloadService");
                tree.error(error);
                break;
            }
            case 1: {
                // Throws if the element isn't a JSON object. A missing access_token makes get
                // return null and fails before any store. A missing expires_on fails after the
                // token is already written.
                JsonObject it = ((JsonElement) p1).getAsJsonObject();
                String accessToken = it.get("access_token").getAsString();
                TokenStore.accessToken = accessToken;
                TokenStore.expiresOn = it.get("expires_on").getAsLong();
                break;
            }
            case 2: {
                Throwable error = (Throwable) p1;
                break;
            }
            // Covers kind 3 and any other value passed to the public constructor.
            default: {
                Throwable error = (Throwable) p1;
                Logger2.Tree tree = Logger2.tree;
                tree.tag("MyLibraryController");
                tree.error(error);
            }
        }
    }
}
