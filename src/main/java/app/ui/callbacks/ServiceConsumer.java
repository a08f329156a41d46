/*
 * Consumer with two behaviours chosen by mode. Mode 0 receives a Service and switches the
 * fragment's button and progress views out of the loading state. Any other mode receives a list
 * that becomes a filter's cids. An empty list resolves at once. Otherwise the repository's result
 * is marked as an EmptyState, and a filter for the captured service is handed to the loader, with
 * a FilterResultConsumer built from the repository, the completion and the list.
 */
package app.ui.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.core.Resource;
import catalog.FilterFactory;
import servicesearch.FilterResultConsumer;
import app.repository.ChannelsRepository;
import io.reactivex.functions.Consumer;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceConsumer implements Consumer {
    public final int mode;

    public final Object first;

    /**
     * The three objects are cast inside accept according to mode, so their order and types must
     * fit the branch.
     */
    public ServiceConsumer(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object obj) {
        NewspaperFilter filter;
        switch (this.mode) {
            case 0:
                ServiceFragment serviceFragment = (ServiceFragment) this.first;
                View button = (View) this.second;
                View progress = (View) this.third;
                Service service = (Service) obj;
                int requestCode = ServiceFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(serviceFragment, "this$0");
                Intrinsics.checkNotNullParameter(button, "$button");
                Intrinsics.checkNotNullParameter(progress, "$progress");
                // The emitted service is not read; success only ends the loading state.
                serviceFragment.setLoading(button, progress, false);
                return;
            default:
                ChannelsRepository serviceSearch = (ChannelsRepository) this.first;
                Function1 completion = (Function1) this.second;
                Service searchService = (Service) this.third;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(serviceSearch, "this$0");
                Intrinsics.checkNotNullParameter(completion, "$completion");
                Intrinsics.checkNotNullParameter(searchService, "$service");
                // An empty list completes at once with a success state holding EmptyList.INSTANCE, and no load
                // is started.
                if (list.isEmpty()) {
                    Resource.SuccessState successState = new Resource.SuccessState(EmptyList.INSTANCE, false);
                    serviceSearch.sourcesResult = successState;
                    completion.invoke(successState);
                    return;
                }
                // sourcesResult is replaced before the load begins, so the earlier state is not
                // kept while the load runs.
                serviceSearch.sourcesResult = new Resource.EmptyState<>(null, 3);
                // A fresh all filter is tied to the captured service and narrowed to the received
                // list.
                filter = FilterFactory.createAllFilter();
                filter.setService(searchService);
                filter.cids = list;
                // completion is not invoked in this path; it is passed on to FilterResultConsumer
                // together with the list.
                serviceSearch.loader.load(filter, new FilterResultConsumer(serviceSearch, completion, list));
                return;
        }
    }

    public final Object third;

    public final Object second;
}
