package app.di2;

/** The graph of the screens' view models (ServiceComponent); it declares no injections of its own. */
public interface ServiceBinder {
}
