package app.library2;

import java.util.List;

/**
 * The search's interests, page by page: a page of pageSize interests means more may follow
 * (threshold is the same count), and each new page is appended to what is shown.
 */
public final class InterestRepository {
    public final int pageSize;
    public final int threshold;

    public InterestRepository(int pageSize) {
        this.pageSize = pageSize;
        this.threshold = pageSize;
    }

    public InterestRepository() {
        this(20);
    }

    /** The interests loaded so far for the query, the next page to load and the query. */
    public final List<catalog.Category> items = new java.util.ArrayList<>();
    public int page;
    public String query;
    /** All the interests to search in (the catalog's categories, handed in by whoever makes the source). */
    public List<catalog.Category> interests = new java.util.ArrayList<>();

    /**
     * The next page of interests whose name holds the query (any case); an empty query matches
     * all. The page counter moves on and the page is added to items.
     */
    public io.reactivex.Single<List<catalog.Category>> load() {
        return io.reactivex.Single.fromCallable(() -> {
            String needle = query == null ? "" : query.toLowerCase(java.util.Locale.ROOT);
            List<catalog.Category> matching = new java.util.ArrayList<>();
            for (catalog.Category category : interests) {
                String name = category.name == null ? "" : category.name.toLowerCase(java.util.Locale.ROOT);
                if (name.contains(needle)) {
                    matching.add(category);
                }
            }
            int from = Math.min(page * pageSize, matching.size());
            List<catalog.Category> next = new java.util.ArrayList<>(matching.subList(from, Math.min(from + pageSize, matching.size())));
            page++;
            items.addAll(next);
            return next;
        });
    }

    /** Appends the new interests to the shown list, leaving out those it already holds. */
    public void update(List shown, List newItems) {
        for (Object item : newItems) {
            if (!shown.contains(item)) {
                shown.add(item);
            }
        }
    }
}
