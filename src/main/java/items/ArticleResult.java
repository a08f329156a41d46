package items;

/**
 * One row of a feed or result list: articles, headers, ads, banners, placeholders. A row gives its
 * view type, its key (null when it has none) and a stable item id. Rows written in Java name the
 * first two getViewType/getKey, rows written in Kotlin viewType/key; each row implements one name
 * of each pair and the other name answers the same.
 */
public interface ArticleResult {
    default int getViewType() {
        return viewType();
    }

    default int viewType() {
        return getViewType();
    }

    default String getKey() {
        return key();
    }

    default String key() {
        return getKey();
    }

    long getItemId();

    default int getType() {
        return getViewType();
    }

    /** The home feed block token of the row (rows of a token-keyed feed block), else null. */
    default String getToken() {
        return null;
    }
}
