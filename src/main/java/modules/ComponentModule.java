package modules;

/** The cache module of the app's dependency components (app.setup): it provides nothing of its own. */
public final class ComponentModule {
}
