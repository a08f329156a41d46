package app.tasks;

import app.search4.Database;
import io.reactivex.functions.Action;

/**
 * A write to the app's database, run off the main thread. Kind 1 clears the search popup's local
 * history (the full_text_search_history table); any other kind does nothing.
 */
public final class DatabaseAction implements Action {
    public final Database database;
    public final int kind;

    public DatabaseAction(Database database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && database != null && database.db != null) {
            database.db.delete("full_text_search_history", null, null);
        }
    }
}
