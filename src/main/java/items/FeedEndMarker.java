package items;

/**
 * The last row of a feed that can load more: the adapter shows its loading cell there (view type
 * -2) and asks for the next page when it comes into view.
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
