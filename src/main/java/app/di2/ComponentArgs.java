/*
 * Holds five module references as public mutable fields, with no logic or checks.
 */
package app.di2;

import text.TextUtils2;

public final class ComponentArgs {
    public AppContextModule appContextModule;
    public TextUtils2 contextModule;
    public DataModule dataModule;
    public ProviderPair appModule;
    public modules.NetworkModule networkModule;
}
