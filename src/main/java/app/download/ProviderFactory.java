/*
 * Provider that builds a new object from another provider's value on each get, with kind choosing
 * the product. ofService (kind 0) wraps a ServiceManager into a MyLibraryCatalog, and ofHandle
 * (kind 1) wraps an AppConfiguration into a ConnectionChecker.
 */
package app.download;

import config.AppConfiguration;
import app.content.ConnectionChecker;
import app.core.ServiceManager;
import javax.inject.Provider;

public final class ProviderFactory implements Provider
{
    public static ProviderFactory ofService(Provider p)
    {
        return new ProviderFactory(p, 0);
    }

    public static ProviderFactory ofHandle(Provider p)
    {
        return new ProviderFactory(p, 1);
    }

    public final Provider provider;
    public final int kind;

    public ProviderFactory(Provider provider, int kind)
    {
        this.kind = kind;
        this.provider = provider;
    }

    public Object get()
    {
        // Nothing is cached, so every get calls the inner provider and builds a fresh instance.
        // Any kind other than 0 takes the default branch.
        switch (kind)
        {
            case 0:
                ServiceManager serviceManager = (ServiceManager) provider.get();
                return new MyLibraryCatalog(serviceManager);

            default:
                AppConfiguration appConfiguration = (AppConfiguration) provider.get();
                return new ConnectionChecker(appConfiguration);
        }
    }
}
