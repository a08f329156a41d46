package app.util;

/** DI module of the publications sub-graph (ServiceComponent); its bindings need no state. */
public final class PublicationsModule {
}
