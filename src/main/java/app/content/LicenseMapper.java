package app.content;

import android.content.Intent;
import android.net.Uri;

import app.core.MutableRef;
import app.deeplink.DeepLinkHandler;

import io.reactivex.functions.Function;

/**
 * Kind 2: the last step of a deep link. The link (a web link already mapped by TaskHandler to an
 * internal route, or an app link) becomes the intent that Main acts on: "open" with cid / date /
 * forceDownload gives DeepLinkHandler.createOpenIntent. Other routes give no intent.
 */
public final class LicenseMapper implements Function {
    public final Object target;
    public final int kind;

    public LicenseMapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 2: {
                DeepLinkHandler handler = (DeepLinkHandler) target;
                Uri uri = (Uri) value;
                String route = handler.normalizePath(uri);
                if (route == null || route.length() == 0) {
                    route = uri.getHost();
                }
                Intent intent = null;
                if ("open".equals(route)) {
                    intent = handler.createOpenIntent(uri.getQueryParameter("cid"), uri.getQueryParameter("date"), uri.getQueryParameter("forceDownload"));
                }
                return new MutableRef<>(intent);
            }
            default:
                throw new IllegalStateException("LicenseMapper kind " + kind);
        }
    }
}
