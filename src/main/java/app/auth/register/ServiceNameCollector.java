package app.auth.register;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.core.MutableRef;

import java.util.HashMap;

/**
 * Maps each service URL to the display name captured by the start listener of the same element.
 */
public final class ServiceNameCollector implements EndTextElementListener {

    public final HashMap<String, String> services;
    public final MutableRef<String> target;

    public ServiceNameCollector(HashMap<String, String> services, MutableRef<String> target) {
        this.services = services;
        this.target = target;
    }

    @Override
    public void end(String body) {
        String serviceUrl = body;
        HashMap<String, String> ss = this.services;
        MutableRef<String> displayName = this.target;
        // Empty URLs are skipped, a missing name falls back to the URL, and a repeated URL
        // overwrites the earlier entry.
        if (!TextUtils.isEmpty(serviceUrl)) {
            ss.put(serviceUrl, TextUtils.isEmpty(displayName.value) ? serviceUrl : (String)displayName.value);
        }
    }
}
