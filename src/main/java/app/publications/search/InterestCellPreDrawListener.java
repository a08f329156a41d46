/*
 * Starts the image load for an interest cell once the cell is about to draw and its width is
 * known. It removes itself so it runs once, checks that the cell still carries the expected tag,
 * and retags the cell with the interest's hash. It then maps the current user settings to an image
 * URL and delivers that URL on the main thread. The URL goes to an image consumer, and the
 * subscription stays in the presenter's disposables until it ends.
 */
package app.publications.search;

import android.view.ViewTreeObserver;

import menu.FeedSection;
import app.model.FeedSectionImageMapper;
import settings.UserSettings;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import kotlin.jvm.internal.Intrinsics;

public final class InterestCellPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final SearchResultsInterestCell cell;
    public final int tag;
    public final InterestCellImageLoader presenter;
    public final FeedSection interest;

    public InterestCellPreDrawListener(
            SearchResultsInterestCell cell,
            int tag,
            InterestCellImageLoader presenter,
            FeedSection interest) {

        this.cell = cell;
        this.tag = tag;
        this.presenter = presenter;
        this.interest = interest;
    }

    // Once the cell is laid out, loads the section image at the cell's width
    @Override
    public boolean onPreDraw() {
        // Removing the listener first makes this a one-shot callback; without it, every frame
        // would start another load.
        cell.getViewTreeObserver().removeOnPreDrawListener(this);
        if (Intrinsics.areEqual(cell.getTag(), tag)) {
            InterestCellImageLoader presenter2 = this.presenter;
            SearchResultsInterestCell view1 = this.cell;
            FeedSection interest1 = this.interest;

            final int ixt = interest1.hashCode();
            // The new tag is the value the consumer and the setter compare against later, so loads
            // for a cell that has since been rebound are ignored.
            view1.setTag(ixt);

            if (interest1.image != null) {
                // Width is read here because it is only valid after layout, and it serves as the
                // requested image size.
                final int size = view1.getWidth();
                io.reactivex.disposables.CompositeDisposable disposables = presenter2.disposables;
                io.reactivex.subjects.BehaviorSubject changes = UserSettings.changes();
                // firstOrError takes only the current settings value, so the lookup completes once
                // rather than following later changes.
                io.reactivex.Single source = changes.firstOrError();
                FeedSectionImageMapper mapper = new FeedSectionImageMapper(interest1, size);
                io.reactivex.Single observable = source.map(mapper).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                InterestCellImageConsumer consumer = new InterestCellImageConsumer(view1, ixt, presenter2, size);
                io.reactivex.functions.Consumer<Throwable> onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(consumer, onError);
                // doFinally removes the observer from the disposables when the single succeeds,
                // fails or is disposed, so the set does not keep finished lookups.
                observable.doFinally(() -> disposables.delete(observer)).subscribe(observer);
                disposables.add(observer);
            }

        }
        // Returning true lets the current draw pass proceed.
        return true;
    }
}
