package listeners;

import android.sax.EndTextElementListener;

import app.content.ServiceInfo;

/** Kind 2: get-service-info's service name goes into the ServiceInfo being read. */
public final class TextValueListener implements EndTextElementListener {
    public final Object target;
    public final int kind;

    public TextValueListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void end(String body) {
        ((ServiceInfo) target).serviceName = body;
    }
}
