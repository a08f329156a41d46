/*
 * Stores the element's "response" attribute in the shared map under "external-service-response",
 * replacing any earlier value. A missing attribute stores null.
 */
package app.content;

import android.sax.StartElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

public final class ExternalServiceResponseListener implements StartElementListener {

    public final HashMap responses;

    public ExternalServiceResponseListener(HashMap responses) {
        this.responses = responses;
    }

    @Override
    public final void start(Attributes attributes) {
        responses.put("external-service-response", attributes.getValue("response"));
    }
}
