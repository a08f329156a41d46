package app.books.network;

import kotlin.jvm.internal.Intrinsics;

import config.AccountInfo;

import app.core.ServiceManager;

public final class BookServiceContext {
    public final AccountInfo generalInfo;
    public final ServiceManager serviceManager;

    /**
     * Both arguments are checked for null before being stored. Book requests read the service manager and
     * account info from here.
     */
    public BookServiceContext(ServiceManager serviceManager, AccountInfo accountInfo) {
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        Intrinsics.checkNotNullParameter(accountInfo, "generalInfo");
        this.serviceManager = serviceManager;
        this.generalInfo = accountInfo;
    }
}
