package app.setup;

/**
 * The application graph that AppBootstrap publishes last (the container's root graph,
 * app.di4.DaggerAppComponent); screens take it from AppBootstrap.accessor and cast it to that
 * graph for their view-model factories.
 */
public interface AppGraph {

    /** Fills a view's injected fields (a web content slot's advertisement framework). */
    void inject(android.view.View view);
}
