package app.setup;

/**
 * The application graph that AppBootstrap builds last (AppComponent); screens take it from
 * AppBootstrap.accessor and cast it to AppComponent for their view-model factories.
 */
public interface AppGraph {

    /** Fills a view's injected fields (a web content slot's advertisement framework). */
    void inject(android.view.View view);
}
