package app.home2;

/** Rebuilds the hub when its section's load has finished. */
public final class CategoryButtonsLoadedCallback extends HubReloadCallback {
    public CategoryButtonsLoadedCallback(PublicationsHubViewModel viewModel) {
        super(viewModel);
    }
}
