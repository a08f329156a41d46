package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** An on/off setting's model: state carries the current value to the screen. */
public class ToggleViewModel extends ViewModel {
    public final MutableLiveData<Boolean> state = new MutableLiveData<>();
    public boolean enabled;

    public Boolean currentState() {
        return enabled;
    }
}
