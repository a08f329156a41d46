package app.home2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.core.Resource;

/**
 * The online article results changed while the search was opened from downloaded content: the
 * mediator gets them merged with the downloaded issues' results.
 */
public final class DownloadedFilterObserver implements Observer<Object> {
    public final MediatorLiveData<Resource<Object>> mediator;
    public final SearchViewModel2 viewModel;

    public DownloadedFilterObserver(MediatorLiveData<Resource<Object>> mediator, SearchViewModel2 viewModel) {
        this.mediator = mediator;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        mediator.setValue(viewModel.mergeDownloaded());
    }
}
