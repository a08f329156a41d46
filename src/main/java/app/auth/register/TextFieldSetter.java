/*
 * Handles end-of-text SAX events in a mode set by kind. Mode 0 stores the text in a MutableRef,
 * and mode 1 stores it parsed as an int. Mode 2 sets the text as the base URL of the Urls held in
 * a ref and posts a ResourceUrlUpdated event. Any other kind replaces a host resolver's host.
 */
package app.auth.register;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import bus.EventBus;
import app.content.HostResolver;
import app.core.MutableRef;
import events.ResourceUrlUpdated;
import app.translation.Urls;

import java.util.Objects;

public final class TextFieldSetter implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public TextFieldSetter(Object target, int kind) {
        this.kind = kind; this.target = target;
    }

    @Override
    public void end(String body) {
        switch (kind) {
            case 0:
                ((MutableRef<String>) target).value = body;
                break;
            case 1:
                ((MutableRef) target).value = Integer.parseInt(body);
                break;
            case 2:
                MutableRef urls = (MutableRef) target;
                // Empty text or an empty ref changes nothing and posts no event; the event carries
                // url as read after setBaseUrl runs.
                if (!TextUtils.isEmpty(body)) {
                    if (urls.value != null) {
                        ((Urls) urls.value).setBaseUrl(body);
                        EventBus.bus.post(new ResourceUrlUpdated(((Urls) urls.value).url));
                    }
                }
                break;
            default:
                HostResolver hostResolver = (HostResolver) target;
                byte[] bArr = HostResolver.KEY;
                Objects.requireNonNull(hostResolver);
                // Empty text keeps the previous host.
                if (!TextUtils.isEmpty(body)) {
                    hostResolver.host = body;
                }
        }
    }
}
