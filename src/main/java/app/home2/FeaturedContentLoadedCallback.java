package app.home2;

/** Rebuilds the hub when its section's load has finished. */
public final class FeaturedContentLoadedCallback extends HubReloadCallback {
    public FeaturedContentLoadedCallback(PublicationsHubViewModel viewModel) {
        super(viewModel);
    }
}
