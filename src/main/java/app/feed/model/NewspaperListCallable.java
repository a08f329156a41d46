/*
 * Builds the hub's PublicationData from a loaded newspaper list. It sorts the list by the view
 * model's sort order, wraps each publication as a HubItem.Newspaper and attaches the filter the
 * list was loaded with. HubViewModel.handleNewspaperResult runs it on a computation thread and
 * sets the result into newspapersLiveData on the main thread. It only reads view-model fields,
 * never writes them.
 */
package app.feed.model;

import app.publication.PublicationData;
import app.util.CollectionUtils;

import catalog.Publication;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import config.AppConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import database.NewspaperProvider;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class NewspaperListCallable implements Callable {
    public final HubViewModel viewModel;
    public final List newspapers;
    public final NewspaperFilter filter;

    public NewspaperListCallable(HubViewModel viewModel, List newspapers, NewspaperFilter filter) {
        this.viewModel = viewModel;
        this.newspapers = newspapers;
        this.filter = filter;
    }

    @Override
    public final Object call() {
        HubViewModel viewModel = this.viewModel;
        List newspapers = this.newspapers;
        NewspaperFilter filter = this.filter;
        PublicationData data = new PublicationData(null, null, null, null, 63);
        // The single-title flag and cid are read when call runs, not when the callable is created.
        data.isSingleTitle = viewModel.singleTitle;
        data.cid = viewModel.currentCid;
        AppConfiguration.SortOrder sortOrder = viewModel.sortOrder;
        Iterable iterable;
        switch (sortOrder) {
            case Default:
                // The whole list is sorted with the default comparator alone.
                iterable = CollectionsKt.sortedWith(newspapers, new NewspaperProvider.DefaultComparator());
                break;
            case Date: {
                // The first newspaper stays on top, the rest are sorted by date.
                List first = CollectionsKt.take(newspapers, 1);
                List rest = CollectionsKt.drop(newspapers, 1);
                NewspaperProvider.DateComparator dateComparator = new NewspaperProvider.DateComparator();
                NewspaperProvider.DefaultComparator defaultComparator = new NewspaperProvider.DefaultComparator();
                iterable = CollectionsKt.plus(first, CollectionsKt.sortedWith(rest, ComparisonsKt.then(dateComparator, defaultComparator)));
                break;
            }
            default: {
                // Any other sort order uses the alternate comparator, with the default comparator
                // breaking ties.
                NewspaperProvider.AlternateComparator orderComparator = new NewspaperProvider.AlternateComparator();
                NewspaperProvider.DefaultComparator defaultComparator = new NewspaperProvider.DefaultComparator();
                iterable = CollectionsKt.sortedWith(newspapers, ComparisonsKt.then(orderComparator, defaultComparator));
                break;
            }
        }
        // The size is only a capacity hint: the list's size, or 10 for an iterable that isn't a
        // collection.
        ArrayList<HubItem.Newspaper> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Publication publication : (Iterable<Publication>) iterable) {
            // The flag is true only when the hub isn't single-title; unlike mergeNewspapers, this
            // doesn't look at how many newspapers there are.
            list.add(new HubItem.Newspaper(publication, !viewModel.singleTitle, false, false, false, 28, null));
        }
        data.newspapers = list;
        data.filter = filter;
        return data;
    }
}
