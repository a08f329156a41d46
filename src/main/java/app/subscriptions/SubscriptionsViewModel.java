/*
 * Holds the subscription list, loading flag and error dialog events for one service's
 * subscriptions screen and runs the Rx work behind them. loadSubscriptions reads all
 * subscriptions, and ResultConsumer publishes those of the service whose id is serviceId.
 * subscribe has ArticleReadTask delete a subscription on an IO thread; on completion
 * SubscriptionLoadTask removes it from the published list, and on error ErrorConsumer posts a
 * retry dialog. Each Rx observer is added to disposables, which onCleared disposes.
 */
package app.subscriptions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import accounts.ActionDispatcher;
import app.core.ErrorEvent;
import app.core.Resource;
import app.core.ResourceReader;
import app.di2.AppContainer;
import ixnotor.IxnoTorSubscription;
import app.subscription.SubscriptionManager;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

public final class SubscriptionsViewModel extends ViewModel {
    public final CompositeDisposable disposables;
    public final MutableLiveData<ErrorEvent> errorData;
    public final MutableLiveData<Boolean> loadingData;
    public final ResourceReader resourcesManager;
    /**
     * Must be set before loadSubscriptions; if no service matches it, loading does nothing.
     */
    public Long serviceId;
    public final MutableLiveData<Resource<List<IxnoTorSubscription>>> subscriptionsData;

    public SubscriptionsViewModel(ResourceReader resourceReader) {
        super();
        this.resourcesManager = resourceReader;
        this.subscriptionsData = new MutableLiveData<>();
        this.loadingData = new MutableLiveData<>();
        this.errorData = new MutableLiveData<>();
        this.disposables = new CompositeDisposable();
    }

    public final void subscribe(IxnoTorSubscription ixnoTorSubscription) {
        // Set here and cleared by SubscriptionLoadTask or ErrorConsumer, whichever ends the
        // operation.
        this.loadingData.postValue(Boolean.TRUE);
        CompositeDisposable disposables = this.disposables;
        ArticleReadTask storeTask = new ArticleReadTask(ixnoTorSubscription, 0);
        // The delete runs on the IO scheduler, and completion or error is delivered on the main
        // thread.
        Completable completable = new CompletableFromAction(storeTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        SubscriptionLoadTask onComplete = new SubscriptionLoadTask(this, ixnoTorSubscription, 0);
        ErrorConsumer onError = new ErrorConsumer(this, ixnoTorSubscription, 0);
        CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
        completable.subscribe(observer);
        disposables.add(observer);
    }

    /** The status view's button: the subscriptions are loaded again. */
    public final void submit() {
        loadSubscriptions();
    }

    public final void loadSubscriptions() {
        Service service = AppContainer.getInstance().getDataStorage().getService(this.serviceId);
        if (service == null) {
            return;
        }
        // An empty state is posted before the query starts, replacing any earlier list until the
        // result arrives.
        this.subscriptionsData.postValue(new Resource.EmptyState<>(null, 3));
        CompositeDisposable disposables = this.disposables;
        Single single = SubscriptionManager.observeSubscriptions().observeOn(AndroidSchedulers.mainThread());
        ResultConsumer onResult = new ResultConsumer(service, this, 0);
        ActionDispatcher onError = new ActionDispatcher(this, 3);
        ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(onResult, onError);
        single.subscribe(subscriber);
        // Keeping the observer in disposables lets onCleared cancel a query that is still running.
        disposables.add(subscriber);
    }

    @Override
    protected void onCleared() {
        this.disposables.dispose();
        super.onCleared();
    }
}
