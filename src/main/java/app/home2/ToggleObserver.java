/*
 * Recomputes a MediatorLiveData boolean from a SearchViewModel2 whenever a source changes. In the
 * Articles section the value is true when recentSearches is not empty, and in any other section it
 * mirrors articlesBusyFlag.
 */
package app.home2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.core.Resource;
import app.publications.ui.SearchPagerAdapter;
import app.util.FlowUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleObserver implements Observer {
    public final MediatorLiveData liveData;
    public final SearchViewModel2 owner;

    public ToggleObserver(MediatorLiveData liveData, SearchViewModel2 owner) {
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object it) {
        MutableLiveData liveData = this.liveData;
        SearchViewModel2 viewModel = this.owner;
        Intrinsics.checkNotNullParameter(liveData, "$this_apply");
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Boolean busyValue = (Boolean) viewModel.articlesBusyFlag.getValue();
        // A busy flag that has not been set yet counts as false.
        boolean busy = busyValue == null ? Boolean.FALSE : busyValue;
        // A null filterState takes the busy-flag branch, because only Articles selects the
        // recent-searches check.
        liveData.setValue((SearchPagerAdapter.SearchSection) viewModel.filterState.getValue() == SearchPagerAdapter.SearchSection.Articles ? !FlowUtils.isEmpty((Resource) viewModel.recentSearches.getValue()) : busy);
    }
}
