/*
 * Feeds a MediatorLiveData with merged values: whenever the observed source changes, the merger
 * combines the new value with the current value of a second LiveData, and the result is set on the
 * mediator.
 */
package app.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;

public final class MergeObserver implements Observer {
    public final MediatorLiveData result;
    public final Function2 merger;
    public final LiveData liveData;

    public MergeObserver(MediatorLiveData result, Function2 function2, LiveData liveData) {
        this.result = result;
        this.merger = function2;
        this.liveData = liveData;
    }

    /**
     * This observer's value is merger's first argument and the result of liveData.getValue() the second.
     */
    @Override
    public final void onChanged(Object obj) {
        MediatorLiveData result = this.result;
        Function2 function2 = this.merger;
        LiveData liveData = this.liveData;
        // If the second LiveData has no value yet, the merger receives null for it.
        result.setValue(function2.invoke(obj, liveData.getValue()));
    }
}
