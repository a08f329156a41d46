package navigation;

import app.ping.PageView;

/**
 * Where the user is: the page shown now and the URL of the one before (read and moved on by the page
 * tracker), and the destination screen the user asked for but that is not shown yet.
 */
public final class NavigationState {
    public PageView currentPage;
    public String previousUrl;
    public String pendingDestination;

    /** True when the destination (a DESTINATION_SCREEN_... key) waits to be shown. */
    public boolean hasPendingDestination(String destination) {
        return destination != null && destination.equals(pendingDestination);
    }
}
