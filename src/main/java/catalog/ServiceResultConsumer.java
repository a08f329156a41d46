package catalog;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.core.Resource;
import io.reactivex.functions.Consumer;
import viewmodel.PublicationsListViewModel;

/**
 * Takes a service's catalog result. Kind 1: the publications of one service for a filter's list
 * (PublicationsListFragment) become the list's data, published on the given live data.
 */
public final class ServiceResultConsumer implements Consumer<Object> {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ServiceResultConsumer(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object result) {
        if (kind != 1) {
            throw new IllegalStateException("ServiceResultConsumer: unknown kind " + kind);
        }
        PublicationsListViewModel model = (PublicationsListViewModel) target;
        MutableLiveData<Resource<?>> liveData = (MutableLiveData<Resource<?>>) payload;
        List<Publication> publications = (List<Publication>) result;
        liveData.setValue(new Resource.Success<>(model.buildData(publications), false));
    }
}
