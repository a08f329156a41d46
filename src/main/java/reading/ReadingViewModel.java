package reading;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The reading state of a screen (accounts.ActionDispatcher kind 12 rebuilds it on each change).
 * Nothing in the tree creates it.
 */
public class ReadingViewModel extends ViewModel {
    public final MutableLiveData<Object> liveData = new MutableLiveData<>();
    public int changes;

    /** A new state: the count of changes seen so far. */
    public Object buildState() {
        return ++changes;
    }
}
