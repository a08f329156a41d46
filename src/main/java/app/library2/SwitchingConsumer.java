package app.library2;

import androidx.lifecycle.MutableLiveData;
import app.catalog.PublicationsSearchViewModel;
import app.content.ContentUrls;
import app.core.OrderHelper;
import app.core.Resource;
import app.order.IssueOrderViewModel;
import app.util.CommonHelpers;
import catalog.Publication;
import app.model.CollectionList;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import feed.model.CollectionViewModel;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import ui.OrderModel;

/**
 * An RxJava Consumer that holds a target and one extra argument, with kind choosing one of four
 * callbacks. Kind 0 turns an error into a Resource on a user subject. Kind 1 removes the currently
 * shown collection from a loaded CollectionList and posts the rest. Kind 2 posts a copy of a
 * search result after an error, as long as the result still equals the given EmptyState. Any other
 * kind selects the first publication of a list for an issue order, then settles its date, parent
 * and service.
 */
public final class SwitchingConsumer implements Consumer {

    public final Object target;
    public final Object argument;
    public final int kind;

    // kind selects which of the captured callbacks this instance runs.
    @Override
    public final void accept(Object value) {

        int type = kind;
        Publication found = null;
        Object foundObject = null;

        switch (type) {

            case 0: {

                BehaviorSubject userSubject = (BehaviorSubject) target;
                UserSubjectCache cache = (UserSubjectCache) argument;

                Throwable error = (Throwable) value;

                Intrinsics.checkNotNullParameter(userSubject, "$userSubject");
                Intrinsics.checkNotNullParameter(cache, "this$0");

                Intrinsics.checkNotNullExpressionValue(error, "it");

                // The error reaches the subject through onNext as a Resource built with the
                // cache's Context, so the subject is not terminated and can still take later
                // values.
                Resource resource = CommonHelpers.throwableToError(error, cache.context);

                userSubject.onNext(resource);

                return;
            }

            case 1: {

                CollectionViewModel viewModel = (CollectionViewModel) target;
                String profileId = (String) argument;

                CollectionList collections = (CollectionList) value;

                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(profileId, "$profileId");

                int size = collections.size();

                // At most one entry is removed: the first whose id equals the current collection's
                // id, or a null id when there is no current collection. The break right after
                // remove keeps the index from running past the list that was shortened.
                for (int i = 0; i < size; i++) {

                    String collectionId = ((Collection) collections.get(i)).id;

                    Collection current = viewModel.collection;

                    if (Intrinsics.areEqual(collectionId, current != null ? current.id : null)) {
                        collections.remove(i);
                        break;
                    }
                }

                // The profile id is set on the list whether or not an entry was removed.
                collections.profileId = profileId;

                Resource resource = new Resource.SuccessState<>(collections, false);

                viewModel.itemsState.postValue(resource);

                return;
            }

            case 2: {

                PublicationsSearchViewModel viewModel = (PublicationsSearchViewModel) target;
                Resource.EmptyState emptyState = (Resource.EmptyState) argument;

                Throwable error = (Throwable) value;

                Intrinsics.checkNotNullParameter(viewModel, "this$0");

                // Acts only while the LiveData value still equals the captured EmptyState, so the
                // error is dropped once the value has changed.
                if (Intrinsics.areEqual(viewModel.resultLiveData.getValue(), emptyState)) {

                    MutableLiveData resultLiveData = viewModel.resultLiveData;

                    Resource resource = (Resource) resultLiveData.getValue();

                    if (resource != null) {
                        // The copy is built from the current value; if that value is null, null is
                        // posted.
                        foundObject = Resource.copyWithDefaults(resource, "", true, null, false, 12, null);
                    }

                    resultLiveData.postValue(foundObject);
                }

                return;
            }

            default: {

                IssueOrderViewModel viewModel = (IssueOrderViewModel) target;
                NewspaperFilter filter = (NewspaperFilter) argument;

                List items = (List) value;

                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(filter, "$filter");

                Intrinsics.checkNotNullParameter(items, "items");

                Service service = viewModel.orderModel.mService;
                // The order's own service is used, falling back to the manager's current service.
                Object query = service == null ? viewModel.serviceManager.getCurrentService() : service;

                // blockingGet waits on the calling thread for the thumbnail URL, which then
                // becomes the view model's query.
                query = ContentUrls.getThumbnailUrl((Service) query).blockingGet();

                Intrinsics.checkNotNullExpressionValue(query, "getThumbnailUrl(service).blockingGet()");

                viewModel.query = (String) query;

                // An empty list clears the selection and skips everything below, leaving parent,
                // date and service as they were.
                viewModel.orderModel.mSelectedNewspaper = items.isEmpty() ? null : (Publication) items.get(0);

                OrderModel orderModel = viewModel.orderModel;
                Publication publication = orderModel.mSelectedNewspaper;

                if (publication != null) {

                    orderModel.mParentNewspaper = publication;

                    // A date is set only when none is selected yet and the publication has an
                    // issue date.
                    if (orderModel.mResult.selectedDate == null) {

                        if (publication.issueDate != null) {

                            IssueDateInfo dateInfo = new IssueDateInfo(publication);
                            viewModel.setSelectedDate(dateInfo);
                        }
                    }

                    // For a publication with a different original, the passed filter is changed in
                    // place to the original's cid. The first match becomes the parent, or the
                    // parent becomes null when nothing matches.
                    if (viewModel.orderModel.mSelectedNewspaper.hasDifferentOriginal()) {

                        NewspaperFilter nf = filter;
                        nf.cid = viewModel.orderModel.mSelectedNewspaper.originalCid;

                        List filtered = viewModel.newspaperAdapter.filterPublications(filter, null);
                        OrderModel orderModel1 = viewModel.orderModel;

                        if (!filtered.isEmpty()) {

                            found = (Publication) filtered.get(0);

                            foundObject = found;
                        }

                        orderModel1.mParentNewspaper = found;
                    }

                    OrderModel orderModel2 = viewModel.orderModel;

                    // Runs for every non-null selection, after the parent and date have been
                    // settled.
                    OrderHelper.selectService(orderModel2.mSelectedNewspaper, orderModel2.mService,
                            orderModel2.mServices, orderModel2.orderState);
                }
            }
        }
    }

    public SwitchingConsumer(Object target, Object argument, int kind) {

        this.kind = kind;

        this.target = target;
        this.argument = argument;
    }
}
