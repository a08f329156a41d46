package app.clicks;

import android.view.View;

import app.di2.AppContainer;
import app.feed.holders.NewspaperCellHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Click listener of feed cells, chosen by kind. Kind 6 is a publication cell's favourite button:
 * it shows progress, stores the opposite favourite state and shows the result once stored.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 6) {
            NewspaperCellHolder holder = (NewspaperCellHolder) target;
            if (holder.item == null) {
                return;
            }
            boolean favorite = !holder.favorite;
            holder.favoriteProgress.setVisibility(View.VISIBLE);
            holder.favoriteButton.setEnabled(false);
            holder.disposables.add(AppContainer.getInstance().getDocumentRepository()
                    .setFavorite(holder.item, favorite)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        holder.favorite = favorite;
                        holder.updateFavoriteState();
                    }, error -> holder.updateFavoriteState()));
        }
    }
}
