package app.search4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The search popup's local history: past queries kept in the full_text_search_history table that
 * start with the typed text (all of them for an empty text), newest first, at most five.
 */
public final class DatabaseSearch implements Callable<List<HistoryEntry>> {
    public static final int LIMIT = 5;

    public final Database database;
    public final String query;

    public DatabaseSearch(Database database, String query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public List<HistoryEntry> call() {
        String text = query == null ? "" : query;
        ArrayList<HashMap<String, String>> rows = database.query(
                "SELECT query FROM full_text_search_history WHERE query LIKE ? GROUP BY query ORDER BY max(date) DESC",
                new String[]{text + "%"}, LIMIT);
        List<HistoryEntry> entries = new ArrayList<>(rows.size());
        for (HashMap<String, String> row : rows) {
            entries.add(new HistoryEntry(row.get("query")));
        }
        return entries;
    }
}
