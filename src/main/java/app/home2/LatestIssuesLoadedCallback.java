package app.home2;

/** Rebuilds the hub when its section's load has finished. */
public final class LatestIssuesLoadedCallback extends HubReloadCallback {
    public LatestIssuesLoadedCallback(PublicationsHubViewModel viewModel) {
        super(viewModel);
    }
}
