package links;

/**
 * The text rows' link handling: a tapped link's URL goes to the row's listener (which asks before
 * leaving the app) instead of being opened at once. The movement method that finds the tapped link
 * is {@link LinkMovementMethods}.
 */
public final class LinkHandler {
    private LinkHandler() {
    }

    /** Hears the URL of a tapped link. */
    public interface LinkListener {
        void onLinkClicked(String url);
    }
}
