package app.home2;

/** Rebuilds the hub when its section's load has finished. */
public final class MyPublicationsLoadedCallback extends HubReloadCallback {
    public MyPublicationsLoadedCallback(PublicationsHubViewModel viewModel) {
        super(viewModel);
    }
}
