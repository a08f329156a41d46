package app.home2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.core.Resource;

/**
 * The downloaded issues' article results changed (kind 0): the mediator gets them merged with the
 * online results.
 */
public final class DownloadedSourceObserver implements Observer<Object> {
    public final MediatorLiveData<Resource<Object>> mediator;
    public final SearchViewModel2 viewModel;
    public final int kind;

    public DownloadedSourceObserver(MediatorLiveData<Resource<Object>> mediator, SearchViewModel2 viewModel, int kind) {
        this.mediator = mediator;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        mediator.setValue(viewModel.mergeDownloaded());
    }
}
