package app.home2;

/** Rebuilds the hub when its section's load has finished. */
public final class FeaturedPublicationsLoadedCallback extends HubReloadCallback {
    public FeaturedPublicationsLoadedCallback(PublicationsHubViewModel viewModel) {
        super(viewModel);
    }
}
