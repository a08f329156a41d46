package items;

/**
 * The row a search shows when it finds nothing (view type 5, the "nothing found" cell).
 */
public class NoResultsItem implements ArticleResult {
    @Override
    public int getViewType() {
        return 5;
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
