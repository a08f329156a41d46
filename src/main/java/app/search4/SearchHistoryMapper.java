package app.search4;

import java.util.Collections;

/**
 * A history request that fails gives no history group rather than failing the whole search popup.
 */
public final class SearchHistoryMapper implements io.reactivex.functions.Function<Throwable, Object> {
    public static final SearchHistoryMapper INSTANCE = new SearchHistoryMapper();

    @Override
    public final Object apply(Throwable error) {
        return Collections.emptyList();
    }
}
