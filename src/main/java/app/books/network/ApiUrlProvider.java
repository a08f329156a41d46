package app.books.network;

import app.translation.Urls;

import kotlin.jvm.internal.Intrinsics;

import app.core.ServiceManager;

public final class ApiUrlProvider {
    public final ServiceManager serviceManager;

    public ApiUrlProvider(ServiceManager serviceManager) {
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.serviceManager = serviceManager;
    }

    public final String getBaseUrl() {
        // A missing provider endpoint gives "" rather than null. serviceManager is not used here.
        String url = Urls.providerEndpoint.getUrl();
        return url == null ? "" : url;
    }
}
