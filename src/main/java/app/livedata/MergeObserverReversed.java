/*
 * Counterpart of MergeObserver with the argument order swapped: on each change, the merger gets
 * the other LiveData's current value first and this observer's new value second, and its output
 * becomes the mediator's value.
 */
package app.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;

public final class MergeObserverReversed implements Observer {
	public final MediatorLiveData result;
	public final Function2 merger;
	public final LiveData liveData;

	public MergeObserverReversed(MediatorLiveData result, Function2 function2, LiveData liveData) {
		this.result = result;
		this.merger = function2;
		this.liveData = liveData;
	}

	@Override
	public final void onChanged(Object obj) {
		MediatorLiveData result = this.result;
		Function2 function2 = this.merger;
		LiveData liveData = this.liveData;
		result.setValue(function2.invoke(liveData.getValue(), obj));
	}
}
