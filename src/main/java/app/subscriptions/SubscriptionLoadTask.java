/*
 * Completion action for two flows, chosen by kind. Kind 0 runs after a subscription is deleted: it
 * removes that subscription from the view model's published list and ends loading. Any other kind
 * refreshes data storage and then records a collection update as an offline action.
 */
package app.subscriptions;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;
import app.di2.AppContainer;
import app.offline.action.UpdateCollectionAction;
import ixnotor.IxnoTorSubscription;
import offlineactions.OfflineActions;
import io.reactivex.functions.Action;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionLoadTask implements Action {

    public final int kind;
    public final Object first;
    public final Object second;

    public SubscriptionLoadTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SubscriptionsViewModel subscriptionsViewModel = (SubscriptionsViewModel) this.first;
                IxnoTorSubscription ixnoTorSubscription = (IxnoTorSubscription) this.second;
                Resource<List<IxnoTorSubscription>> current = subscriptionsViewModel.subscriptionsData.getValue();
                ArrayList arrayList = null;
                // Entries are removed by id, so every entry sharing the deleted subscription's id
                // is dropped; if no list was published, the new data stays null.
                List<IxnoTorSubscription> data = current != null ? current.getData() : null;
                if (data != null) {
                    arrayList = new ArrayList();
                    for (Object item : data) {
                        if (((IxnoTorSubscription) item).id != ixnoTorSubscription.id) {
                            arrayList.add(item);
                        }
                    }
                }
                MutableLiveData<Resource<List<IxnoTorSubscription>>> liveData = subscriptionsViewModel.subscriptionsData;
                Resource latest = liveData.getValue();
                // The filtered list is placed into the current Resource state with withData; if
                // nothing was ever posted, null is posted.
                liveData.postValue(latest != null ? latest.withData(arrayList) : null);
                // Loading ends only after the list update, clearing the flag that subscribe set to
                // true.
                subscriptionsViewModel.loadingData.postValue(Boolean.FALSE);
                break;
            }
            default: {
                UpdateCollectionAction updateCollectionAction = (UpdateCollectionAction) this.first;
                Collection collection = (Collection) this.second;
                // Storage is refreshed before the offline update is recorded under the
                // collection's id.
                AppContainer.getInstance().getDataStorage().refresh();
                OfflineActions.updateCollection(updateCollectionAction, collection.id);
                break;
            }
        }
    }
}
