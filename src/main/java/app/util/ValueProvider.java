package app.util;

/** A provider of a value (the factories of the DI graph): the javax.inject contract under this name. */
public interface ValueProvider<T> extends javax.inject.Provider<T> {
}
