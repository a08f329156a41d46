package app.content;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** A screen's content model: a failed content request is handed to its observers as the error. */
public class ContentViewModel extends ViewModel {
    public final MutableLiveData<Throwable> error = new MutableLiveData<>();

    public void handleError(Throwable throwable) {
        error.postValue(throwable);
    }
}
