package modules;

/**
 * The connectivity module of the app's dependency components (app.setup): it provides nothing of
 * its own (util.LoadingHolder is the same empty module in app/di4).
 */
public final class ConnectivityModule {
}
