package app.books.network;

import app.core.ServiceManager;

/** What the books purchase requests need: the service manager, whose current service signs them. */
public final class BooksNetworkConfig {
    public final ServiceManager serviceManager;

    public BooksNetworkConfig(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }
}
