/*
 * Sends a get-service-info XML request for the named service and returns a ServiceInfo filled from
 * the "servicename" and "authorizedRequire" elements. A field whose element is not in the response
 * keeps its default, null or false.
 */
package app.content;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

public final class ServiceInfoCallable implements Callable {

    /**
     * Always null, so sendRequest receives a null service together with the name.
     */
    public final Service service = null;

    public final String serviceName;

    public ServiceInfoCallable(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public final Object call() throws Exception {
        Service service = this.service;
        String name = this.serviceName;
        ServiceInfo readResult = new ServiceInfo();
        NdRequest request = new NdRequest("get-service-info", false);
        // The listeners must be attached before sendRequest, because they run while the response
        // is parsed.
        request.responseElement.getChild("servicename").setEndTextElementListener(new listeners.TextValueListener(readResult, 2));
        request.responseElement.getChild("authorizedRequire").setEndTextElementListener(new app.issue.ArticleFlagListener(readResult, 2));
        request.sendRequest(service, name);
        return readResult;
    }
}
