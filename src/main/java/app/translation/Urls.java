package app.translation;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.StorageUtils;

/**
 * The resource URLs that the content server hands out with "get-base-urls": one entry per
 * service name (<service name="base" version="..."><url>...</url></service>). The "base" entry is
 * the REST API root; a service's own base (saved in its deviceId) wins over it.
 */
public class Urls {
    public static final Map<String, Urls> services = new HashMap<>();

    public static final Urls base = register(new Base());
    public static final Urls DEFAULT = base;
    public static final Urls INSTANCE = base;
    public static final Urls licenseUrl = register(new Urls("license"));
    public static final Urls booksUrl = register(new Urls("books"));
    public static final Urls purchaseUrl = register(new Urls("purchase"));
    public static final Urls booksEndpoint = register(new Urls("books-api"));
    public static final Urls providerEndpoint = register(new Urls("provider-api"));
    public static final Urls provider = register(new Urls("provider"));
    public static final Urls baseDir = register(new Urls("resources"));

    public final String name;
    public String version = "";
    public final List<String> entries = new ArrayList<>();
    public String url;
    public String value;

    public Urls(String name) {
        this.name = name;
    }

    static Urls register(Urls urls) {
        services.put(urls.name, urls);
        return urls;
    }

    public synchronized void setBaseUrl(String url) {
        synchronized (entries) {
            entries.add(url);
        }
        this.url = url;
        this.value = url;
    }

    public String getUrl() {
        return url;
    }

    /** Local folder for this entry's downloaded resources. */
    public File getDirectory() {
        return StorageUtils.getSubdirectory(name);
    }

    /** REST root for the service: its own base URL, else the shared "base" entry. */
    public String getBaseUrl(Service service) {
        String serviceUrl = service != null ? service.getDeviceId() : null;
        String result = !TextUtils.isEmpty(serviceUrl) ? serviceUrl : base.getUrl();
        if (result != null && !result.endsWith("/")) {
            result = result + "/";
        }
        return result;
    }

    public String getServiceUrl(Service service) {
        return getBaseUrl(service);
    }

    public String buildUrl(Service service, String token, String path) {
        String url = getBaseUrl(service) + path;
        return TextUtils.isEmpty(token) ? url : url + (url.contains("?") ? "&" : "?") + "accessToken=" + token;
    }

    public static class Base extends Urls {
        public Base() {
            super("base");
        }
    }
}
