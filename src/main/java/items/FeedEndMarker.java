package items;

/**
 * Ends a feed's last page (an empty or failed page): no page follows. The feed adapter takes it
 * as the end of the feed and shows no row for it; elsewhere it takes the loading cell's view type.
 */
public class FeedEndMarker implements ArticleResult {
    @Override
    public int getViewType() {
        return -2;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public long getItemId() {
        return hashCode();
    }
}
