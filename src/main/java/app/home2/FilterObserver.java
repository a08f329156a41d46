/*
 * Recomputes a MediatorLiveData from SearchViewModel2.combinePublicationResults whenever one of
 * its sources changes. The changed value itself is ignored, so the result reflects the view
 * model's current state.
 */
package app.home2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FilterObserver implements Observer {
    public final MediatorLiveData liveData;
    public final SearchViewModel2 owner;

    public FilterObserver(MediatorLiveData liveData, SearchViewModel2 owner) {
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object it) {
        MutableLiveData liveData = this.liveData;
        SearchViewModel2 viewModel = this.owner;
        Intrinsics.checkNotNullParameter(liveData, "$this_apply");
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // setValue must be called on the main thread, where LiveData delivers observer callbacks.
        liveData.setValue(viewModel.combinePublicationResults());
    }
}
