package app.search4;

/**
 * One answer of the search popup's loaders: the value they fill in turn (SearchAdapter.SearchResult
 * holds the groups of rows in its target).
 */
public class FollowClickListener<T> {
    public T target;
}
