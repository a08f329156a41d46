/*
 * Function1 that reacts to a loaded list of publications for a PublicationViewModel. It goes
 * further only for a successful, non-empty list with a current issue. In edition mode it runs
 * ShowItemsRetryAction through loadSafely. Otherwise it zips the issue's supplements and regional
 * editions into one Single and passes the result, together with the list, to a ListConsumer. Every
 * other case does nothing, and the function always returns Unit.
 */
package app.home2;

import app.catalog.ListConsumer;
import catalog.Publication;
import app.core.Resource;
import app.rx.ErrorHandlers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import app.util.FlowUtils;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SearchResultLoader extends Lambda implements Function1 {
    public final PublicationViewModel owner;

    public SearchResultLoader(PublicationViewModel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Resource resource = (Resource) value;
        Intrinsics.checkNotNullParameter(resource, "it");
        if (FlowUtils.isSuccess(resource)) {
            PublicationViewModel viewModel = this.owner;
            List list = (List) resource.getData();
            if (list != null && !list.isEmpty()) {
                Publication issue = viewModel.currentIssue.getValue();
                if (issue != null) {
                    PublicationViewModel.PublicationDetails details = viewModel.details;
                    // A missing details object counts as edition mode being off.
                    if (details != null ? details.editionMode : false) {
                        viewModel.loadSafely(new ShowItemsRetryAction(viewModel, list));
                    } else {
                        CompositeDisposable disposables = viewModel.disposables;
                        // zip waits for both lists and fails if either source fails, in which case
                        // ErrorHandlers.ON_ERROR receives the error.
                        Single zipped = Single.zip(viewModel.loadNewspapers(issue, PublicationViewModel.ListMode.SUPPLEMENTS), viewModel.loadNewspapers(issue, PublicationViewModel.ListMode.REGIONAL_EDITIONS), NewspaperListsZipper.INSTANCE);
                        ListConsumer consumer = new ListConsumer(viewModel, list, 1);
                        ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(consumer, ErrorHandlers.ON_ERROR);
                        zipped.subscribe(subscriber);
                        // Registering the observer lets the view model dispose the pending zip
                        // together with its other subscriptions.
                        disposables.add(subscriber);
                    }
                }
            }
        }

        return Unit.INSTANCE;
    }
}
