/*
 * Asks the server, through a universal-register request sent without auth, which service names
 * match the given values, and collects the service-name elements into a map while the response is
 * parsed. The start and end listeners of each service-name element share currentName, and the end
 * listener writes into serviceNames. The map is returned empty-as-null, as parsed, or sorted.
 */
package app.auth.register;

import android.sax.Element;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;

import app.core.MutableRef;
import app.content.NdRequest;

public final class ServiceNamesCallable implements Callable {

    public final AuthorizationPresenter owner;

    public final String activationNumber;

    public final String clientNumber;

    public final String userName;

    @Override
    public final Object call() throws Exception {
        AuthorizationManager registrationClient = owner.mRegistrationClient;
        String serviceUrl = owner.mServiceUrl;
        // Starts with capacity 1; the map grows as more names arrive.
        HashMap<String, String> serviceNames = new HashMap<>(1);
        NdRequest request = new NdRequest("universal-register", false);
        request.requiresAuth = false;
        // The body is the auth XML with <resend-issues>0</resend-issues> appended.
        request.body = registrationClient.buildAuthXml(activationNumber, clientNumber, userName, "")
                + "<resend-issues>0</resend-issues>";
        MutableRef currentName = new MutableRef<>();
        Element child = request.root.getChild("service-name");
        child.setStartElementListener(new ServiceNameStartListener(currentName));
        child.setEndTextElementListener(new ServiceNameEndListener(serviceNames, currentName));
        // execute parses the response against request.root, so the listeners above must be set
        // before this call; it targets serviceUrl and passes no service.
        request.execute(null, serviceUrl);
        // No names gives null and exactly one gives the HashMap as parsed. Several are sorted by
        // ServiceNameComparator into a LinkedHashMap, since a HashMap keeps no order, so three
        // names come back in comparator order.
        if (serviceNames.isEmpty()) {
            serviceNames = null;
        } else if (serviceNames.size() != 1) {
            // orders the names with the comparator, keeping that order
            LinkedList<Map.Entry<String, String>> entries = new LinkedList<>(serviceNames.entrySet());
            Collections.sort(entries, ServiceNameComparator.INSTANCE);
            serviceNames = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : entries) {
                serviceNames.put(entry.getKey(), entry.getValue());
            }
        }

        return serviceNames;
    }

    public ServiceNamesCallable(AuthorizationPresenter owner,
                                String activationNumber,
                                String clientNumber,
                                String userName) {
        this.owner = owner;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.userName = userName;
    }

}
