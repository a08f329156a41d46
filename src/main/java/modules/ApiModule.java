package modules;

/** The API module of the app's dependency components (AppBootstrap's shared and storage builders): it provides nothing of its own. */
public final class ApiModule {
}
