/*
 * Loads the service base URLs from a get-base-urls XML document, either over the network or from a
 * copy bundled in the app assets. parseBaseUrls wires SAX listeners so that each <service> element
 * selects a Urls entry by name through a shared MutableRef. The <url> text below it is then handed
 * to a TextFieldSetter holding the same ref. fetchBaseUrl and loadBaseUrls both register these
 * listeners on the request's response element before sending the request, because parsing happens
 * while the request is sent.
 */
package app.content;

import timber.log.Timber;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import com.evsanor.pressreader.android.core.Service;

import app.translation.Urls;
import app.core.MutableRef;
import app.core.NetworkUtils;
import app.core.ReachabilityMonitor;
import data.services.ServiceWriter;
import app.di2.AppContainer;
import app.auth.register.TextFieldSetter;
import files.FileUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BaseUrlLoader {
    public static void parseBaseUrls(Map<String, Urls> map, Element element) {
        // The ref carries the Urls chosen by the current <service> start tag to the <url> text
        // handler, so both listeners must share this one instance.
        MutableRef mutableRef = new MutableRef<>();
        element.getChild("service").setStartElementListener(new ServiceListener(mutableRef, map));
        element.getChild("service").getChild("url").setEndTextElementListener(new TextFieldSetter(mutableRef, 2));
    }

    public static String fetchBaseUrl(Service service) throws Exception {
        Urls tag = new Urls.Base();
        // The map holds only the Base entry, so only the service element whose name matches it is
        // captured. Other service elements select null.
        HashMap<String, Urls> map = new HashMap<>();
        map.put(tag.name, tag);
        NdRequest xmlRequest = new NdRequest("get-base-urls", false);
        xmlRequest.useService = false;
        parseBaseUrls(map, xmlRequest.responseElement);
        xmlRequest.sendRequest(service, null);
        return tag.getUrl();
    }

    /**
     * assetOnly = true skips the network and loads only the bundled asset. Returns true only when a
     * network fetch succeeded.
     */
    public static boolean loadBaseUrls(Context context, boolean assetOnly) {
        InputStream inputStream = null;
        Throwable lastError;
        if (!assetOnly && NetworkUtils.isConnected()) {
            // Reachable services are tried first. When none are reachable, every known service is
            // tried, sorted with the current service given priority.
            List<Service> services = AppContainer.getInstance().getServiceReachability().getReachableServices(true);
            if (services.isEmpty()) {
                ReachabilityMonitor reachabilityMonitor = AppContainer.getInstance().getServiceReachability();
                services = new ArrayList<>(AppContainer.getInstance().getServiceManager().getServices());
                reachabilityMonitor.sortWithPriority(services, AppContainer.getInstance().getServiceManager().getCurrentService());
            }
            lastError = null;
            // Services are tried in order until one request succeeds. Each failure is logged, and
            // the most recent one is kept for the rethrow below.
            for (Service service : services) {
                try {
                    NdRequest xmlRequest = new NdRequest("get-base-urls", false);
                    xmlRequest.useService = false;
                    parseBaseUrls(Urls.services, xmlRequest.responseElement);
                    xmlRequest.sendRequest(service, null);
                    Urls base = Urls.base;
                    String baseUrl = base == null ? null : base.getUrl();
                    // A newly fetched, non-empty base URL is stored in the service's deviceId and
                    // saved, but only when it differs from the stored value.
                    if (!TextUtils.isEmpty(baseUrl) && !baseUrl.equals(service.deviceId)) {
                        service.deviceId = baseUrl;
                        ServiceWriter.saveService(service);
                    }
                    return true;
                } catch (Throwable error) {
                    lastError = error;
                    Timber.e(error);
                }
            }
        } else {
            lastError = null;
        }
        // falls back to the bundled copy of the base urls
        try {
            // This runs both when the network was skipped and after every network attempt failed.
            // A failure while reading or parsing the asset is logged and does not stop the method.
            inputStream = context.getAssets().open("resources/get-base-urls.xml");
            RootElement rootElement = new RootElement("nd");
            parseBaseUrls(Urls.services, rootElement.getChild("response"));
            Xml.parse(inputStream, Xml.Encoding.UTF_8, rootElement.getContentHandler());
        } catch (Throwable th6) {
            Timber.e(th6);
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        // After the asset fallback, the last network error is rethrown. Offline or with assetOnly set, the
        // result is false.
        if (lastError != null) {
            throw new RuntimeException(lastError);
        }
        return false;
    }
}
