package app.search4;

/**
 * One past query of the search history (fts/GetHistory).
 */
public final class HistoryEntry {
    public final String query;

    public HistoryEntry(String query) {
        this.query = query;
    }

    @Override
    public final String toString() {
        return this.query;
    }
}
