package app.publications.search;

import android.view.ViewTreeObserver;

import app.model.FeedSection;
import app.model.FeedSectionImageMapper;
import app.settings.UserSettings;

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
        // Removed first so it runs only once, even when the tag no longer matches. Returning true
        // lets this frame draw.
        cell.getViewTreeObserver().removeOnPreDrawListener(this);
        if (Intrinsics.a(cell.getTag(), tag)) {
            InterestCellImageLoader presenter2 = this.presenter;
            SearchResultsInterestCell view1 = this.cell;
            FeedSection interest1 = this.interest;

            final int ixt = interest1.hashCode();
            // The tag becomes the interest's hash code, and the consumer and setter compare
            // against this value, not the constructor's tag.
            view1.setTag(ixt);

            // With no image, no subscription starts and no bitmap is set.
            if (interest1.image != null) {
                // Read after layout, so this is the cell's actual pixel width.
                final int size = view1.getWidth();
                to.a_2 disposables = presenter2.disposables;
                op.a_2 changes = UserSettings.changes();
                dp.h_2 source = new dp.h_2<>(changes);
                FeedSectionImageMapper mapper = new FeedSectionImageMapper(interest1, size);
                ro.u_2 observable = new ep.q_2<>(source, mapper).u(so.a_2.a());
                InterestCellImageConsumer consumer = new InterestCellImageConsumer(view1, ixt, presenter2, size);
                wo.a_2.l_2 onError = wo.a_2.e;
                yo.g_2 observer = new yo.g_2<>(consumer, onError);
                observable.d(observer);
                // Tracked in the presenter's shared disposables, not per cell.
                disposables.a(observer);
            }

        }
        return true;
    }
}
