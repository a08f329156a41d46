/*
 * RxJava Action whose behaviour is picked by kind. Kind 0 copies a NewspaperCellHolder's pending
 * favorite flag onto its publication and refreshes the favorite button. Any other kind clears the
 * full-text search history table of a Database, logging a failure rather than throwing it.
 */
package app.feed.holders;

import app.logging.ErrorLogger;
import app.search4.Database;
import io.reactivex.functions.Action;
import java.util.Objects;

public final class DeferredAction implements Action {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // target must match kind; a mismatched object fails with ClassCastException.
        switch (this.kind) {
            case 0:
                NewspaperCellHolder newspaperCellHolder = (NewspaperCellHolder) this.target;
                newspaperCellHolder.item.favorite = newspaperCellHolder.favorite;
                newspaperCellHolder.updateFavoriteState();
                return;
            default:
                Database database = (Database) this.target;
                Objects.requireNonNull(database);
                try {
                    database.db.delete("full_text_search_history", null, null);
                } catch (Throwable th) {
                    ErrorLogger.log(th);
                }
                return;
        }
    }
}
