package modules;

/** The local storage module of the app's dependency components (AppBootstrap's storage builder): it provides nothing of its own. */
public final class LocalStorageModule {
}
