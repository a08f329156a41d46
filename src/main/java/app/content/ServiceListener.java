/*
 * A SAX start-tag listener for <service> elements in a base-URL response. It looks up the Urls
 * entry named by the "name" attribute in a caller-supplied map and stores it in a shared
 * MutableRef, which later url handlers read. The listener then resets that entry's version and URL
 * list so the element's contents can refill them.
 */
package app.content;

import android.sax.StartElementListener;

import app.translation.Urls;
import app.core.MutableRef;

import java.util.Map;

import org.xml.sax.Attributes;

public final class ServiceListener implements StartElementListener {
    public final MutableRef holder;
    public final Map serviceMap;

    public ServiceListener(MutableRef mutableRef, Map serviceMap) {
        this.holder = mutableRef;
        this.serviceMap = serviceMap;
    }

    @Override
    public final void start(Attributes attributes) {
        MutableRef mutableRef = this.holder;
        Map map = this.serviceMap;
        String value = attributes.getValue("name");
        String value2 = attributes.getValue("version");
        Object found = map.get(value);
        // The ref is always overwritten, so an unknown name leaves null in it, and the url text
        // for that service has no entry to go into.
        mutableRef.value = found;
        if (found != null) {
            Urls urls = (Urls) found;
            // A missing version attribute is stored as the empty string, never as null.
            if (value2 == null) {
                value2 = "";
            }
            urls.version = value2;
            // The clear runs while holding the entries collection's monitor, so it does not
            // overlap other code that synchronizes on the same collection.
            synchronized (urls.entries) {
                urls.entries.clear();
            }
        }
    }
}
