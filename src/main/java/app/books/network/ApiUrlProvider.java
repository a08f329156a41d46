package app.books.network;

import app.translation.Urls;

import kotlin.jvm.internal.Intrinsics;

import app.core.ServiceManager;

public final class ApiUrlProvider {
    public final ServiceManager serviceManager;
    /** The provider made last (the books repository's); the purchase requests read the base URL from it. */
    public static ApiUrlProvider instance;

    public ApiUrlProvider(ServiceManager serviceManager) {
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.serviceManager = serviceManager;
        instance = this;
    }

    public final String getBaseUrl() {
        // A missing provider endpoint gives "" rather than null. serviceManager is not used here.
        String url = Urls.providerEndpoint.getUrl();
        return url == null ? "" : url;
    }
}
