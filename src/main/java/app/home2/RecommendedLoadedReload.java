package app.home2;

/** Rebuilds the hub when its section's load has finished. */
public final class RecommendedLoadedReload extends HubReloadCallback {
    public RecommendedLoadedReload(PublicationsHubViewModel viewModel) {
        super(viewModel);
    }
}
