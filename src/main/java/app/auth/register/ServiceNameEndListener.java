package app.auth.register;

import android.sax.EndTextElementListener;

import java.util.Map;

import app.core.MutableRef;

/**
 * End of a service-name element: the name is added with its display name (the name itself when
 * the element carries none).
 */
public final class ServiceNameEndListener implements EndTextElementListener {
    public final Map<String, String> serviceNames;
    public final MutableRef<String> currentName;

    public ServiceNameEndListener(Map<String, String> serviceNames, MutableRef<String> currentName) {
        this.serviceNames = serviceNames;
        this.currentName = currentName;
    }

    @Override
    public void end(String body) {
        String name = body.trim();
        serviceNames.put(name, currentName.value != null ? currentName.value : name);
    }
}
