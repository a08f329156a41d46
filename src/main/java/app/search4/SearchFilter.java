package app.search4;

import android.widget.Filter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import logging.Logger2;

/**
 * The search popup's filter: a new query cancels the loaders of the previous one, runs
 * performFiltering(query) and shows each result it emits, on the main thread, with publishResults.
 */
public abstract class SearchFilter extends Filter {
    private Disposable subscription;

    public abstract Observable<? extends FollowClickListener> performFiltering(String query);

    public abstract void publishResults(FollowClickListener result);

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        results.values = constraint == null ? "" : constraint.toString();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        this.subscription = performFiltering((String) results.values)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::publishResults, Logger2::logError);
    }
}
