package app.home2;

import filter.menu.FilterMenuBase;
import androidx.lifecycle.MutableLiveData;

/**
 * Gives the current filter menu state. HomeViewModel is one implementation.
 */
public interface StateProvider {
    MutableLiveData<FilterMenuBase> getState();

    /** The same state under the hub's name for it. */
    default MutableLiveData<FilterMenuBase> getMenuState() {
        return getState();
    }
}
