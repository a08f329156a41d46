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

    /** Appends the new interests to the shown list, leaving out those it already holds. */
    public void update(List shown, List newItems) {
        for (Object item : newItems) {
            if (!shown.contains(item)) {
                shown.add(item);
            }
        }
    }
}
