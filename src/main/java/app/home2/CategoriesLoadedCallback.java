package app.home2;

/** Rebuilds the hub when its section's load has finished. */
public final class CategoriesLoadedCallback extends HubReloadCallback {
    public CategoriesLoadedCallback(PublicationsHubViewModel viewModel) {
        super(viewModel);
    }
}
