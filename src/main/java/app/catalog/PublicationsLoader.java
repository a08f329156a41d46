/*
 * Loads the category list for the current service into a Resource state. load starts an RxJava
 * chain on the io scheduler, in which a check callable yields a Boolean. CatalogResponseMapper
 * then turns that Boolean into either the existing list or a zip of cached categories and image
 * URLs. The outcome reaches the success and error consumers on the main thread, and each
 * subscription goes into callbacks so they can all be disposed together.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.ui.callbacks.DispatchConsumer;
import catalog.Category;
import app.di2.AppContainer;
import loaders.CheckCallable;
import app.auth.register.ServiceSelectConsumer;
import app.core.Resource;

public final class PublicationsLoader {
    public String query;
    public boolean pendingRefresh;
    public final io.reactivex.disposables.CompositeDisposable callbacks = new io.reactivex.disposables.CompositeDisposable();
    public Resource<List<Category>> state = new Resource.LoadingState<>();

    /** The title of the hub these categories belong to: the service they were loaded for (query). */
    public final String getTitle() {
        return query;
    }

    /**
     * Returns the current state only when it is neither empty nor loading. An empty state instead
     * sets pendingRefresh and returns null; a loading state starts a load, if a current service
     * exists, and returns null.
     */
    public final Resource<List<Category>> load(final kotlin.jvm.functions.Function1<? super Resource<List<Category>>, kotlin.Unit> doOnSuccess) {
        Resource<List<Category>> state = this.state;
        if (state instanceof Resource.EmptyState) {
            pendingRefresh = true;
        } else {
            if (state instanceof Resource.LoadingState) {
                Service service = getService();
                if (service != null) {
                    final Resource<List<Category>> prev = this.state;
                    // prev is kept and handed to the success consumer, while the field moves to
                    // the loading state built from it.
                    this.state = Resource.toLoading(prev, null, false, 3, null);
                    // merged starts empty and is shared by the mapper and the success consumer.
                    final ArrayList merged = new ArrayList();
                    io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFlatMap<>(new io.reactivex.internal.operators.single.SingleFromCallable<>(new CheckCallable(this, 1)), new CatalogResponseMapper(merged, this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new ServiceSelectConsumer(merged, this, prev, doOnSuccess, 1), new DispatchConsumer(this, doOnSuccess, 1));
                    single.subscribe(observer);
                    callbacks.add(observer);
                }
            } else {
                return this.state;
            }
        }
        return null;
    }

    public final Service getService() {
        return AppContainer.getInstance().getServiceManager().getCurrentService();
    }
}
