package app.home2;

import filter.menu.FilterMenuBase;
import androidx.lifecycle.MutableLiveData;

/**
 * Gives the current filter menu state. HomeViewModel is one implementation.
 */
public interface StateProvider {
    MutableLiveData<FilterMenuBase> getState();
}
