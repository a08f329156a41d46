/*
 * Handles each Resource emitted by an Rx subscription. When the filter function accepts an item,
 * the block function runs on it, and the subscription stored in the shared reference is removed
 * from the composite. RxJava's remove also disposes it, so the stream stops after its first
 * accepted item.
 */
package app.livedata;

import app.core.MutableRef;
import app.core.Resource;

import kotlin.jvm.functions.Function1;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class FilteredMergeConsumer implements Consumer {
    public final Function1 filter;
    public final Function1 block;
    public final CompositeDisposable compositeDisposable;
    public final MutableRef ourSubscription;

    public FilteredMergeConsumer(Function1 function1, Function1 function12, CompositeDisposable compositeDisposable, MutableRef mutableRef) {
        this.filter = function1;
        this.block = function12;
        this.compositeDisposable = compositeDisposable;
        this.ourSubscription = mutableRef;
    }

    @Override
    public final void accept(Object obj) {
        Function1 function1 = this.filter;
        Function1 function12 = this.block;
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        MutableRef mutableRef = this.ourSubscription;
        Resource resource = (Resource) obj;
        if (((Boolean) function1.invoke(resource)).booleanValue()) {
            function12.invoke(resource);
            // The reference is read at call time, so the caller must store the subscription in it
            // before any item can pass the filter.
            compositeDisposable.remove((Disposable) mutableRef.value);
        }
    }
}
