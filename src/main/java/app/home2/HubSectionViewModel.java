package app.home2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.Resource;
import app.core.ResourceReader;

/** A hub section's view model: the message it shows (an error text when its load fails). */
public final class HubSectionViewModel extends ViewModel {
    public final ResourceReader resources;
    public final MutableLiveData<Resource<Object>> message = new MutableLiveData<>();

    public HubSectionViewModel(ResourceReader resources) {
        this.resources = resources;
    }
}
