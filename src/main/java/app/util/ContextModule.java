package app.util;

/**
 * DI module of the context-scoped services (storage, resource reader, context service): their
 * factories build them from the Context alone, so the module holds nothing.
 */
public final class ContextModule {
}
