package app.inject;

/** A provider of one instance (the dependency graph hands these around, as javax.inject.Provider). */
@FunctionalInterface
public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
