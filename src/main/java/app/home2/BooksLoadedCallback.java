package app.home2;

/** Rebuilds the hub when its section's load has finished. */
public final class BooksLoadedCallback extends HubReloadCallback {
    public BooksLoadedCallback(PublicationsHubViewModel viewModel) {
        super(viewModel);
    }
}
