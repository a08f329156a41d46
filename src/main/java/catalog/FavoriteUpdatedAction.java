package catalog;

import app.feed.holders.NewspaperCellHolder;
import io.reactivex.functions.Action;

/**
 * Kind 0 (the only one): a cell's favourite change was saved; its title now carries the new state,
 * so the next bind shows it too.
 */
public final class FavoriteUpdatedAction implements Action {
    public final NewspaperCellHolder holder;
    public final int kind;

    public FavoriteUpdatedAction(NewspaperCellHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.item.favorite = holder.favorite;
    }
}
