/*
 * Implements an RxJava Consumer whose behaviour is chosen by kind, with first and second holding
 * the two objects that branch captured. Kind 0 takes a visibility flag for a CalendarView: when
 * the flag is true and the view model holds a result, it replaces the model's pending subscription
 * with a new one on a stored observable and sets the view's listener. Kind 1 handles an error from
 * PublicationsLoader by updating the loader's state and passing that state to the completion
 * function. Any other kind publishes a search result, but only while the view model's live data
 * still equals the captured empty state.
 */
package app.ui.callbacks;

import android.view.View;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.view.CalendarView;

import java.util.List;

import app.catalog.PublicationsLoader;
import app.catalog.PublicationsSearchViewModel;
import app.core.Resource;
import app.library.CalendarConsumer;
import app.library.CalendarListener;
import app.library.IssueDateViewModel;
import catalog.Publication;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;

public final /* synthetic */ class DispatchConsumer implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;

    @Override // uo.Consumer
    public final void accept(Object obj) {
        // flag serves two uses: in kind 0 it stays 0, which is View.VISIBLE and is also passed to
        // CalendarConsumer; in the default branch it becomes 1 when a full page came back.
        int flag = 0;
        switch (this.kind) {
            case 0:
                IssueDateViewModel vm = (IssueDateViewModel) this.first;
                CalendarView view = (CalendarView) this.second;
                Boolean isVisible = (Boolean) obj;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                Intrinsics.checkNotNullParameter(vm, "$vm");
                Intrinsics.checkNotNullParameter(view, "$view");
                Intrinsics.checkNotNullExpressionValue(isVisible, "it");
                if (isVisible.booleanValue() && vm.getResult().first != null && vm.getResult().first.second != null) {
                    // The key pairs the result's service and cid, and CalendarListener receives
                    // the same pair.
                    Pair key = new Pair<>(vm.getResult().service, vm.getResult().cid);
                    Observable remove = vm.throttle.get(key);
                    // The stored observable is taken out by overwriting its map entry with null.
                    vm.throttle.put(key, null);
                    LambdaObserver subscription2 = vm.pendingRequest;
                    // Disposing any earlier subscription first means only the newest request
                    // delivers results to the view.
                    if (subscription2 != null) {
                        DisposableHelper.dispose(subscription2);
                        vm.pendingRequest = null;
                    }
                    // Work runs on the io scheduler and results arrive on the main thread, where
                    // CalendarConsumer updates the view.
                    vm.pendingRequest = (LambdaObserver) remove.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CalendarConsumer(view, vm, flag));
                    view.setListener(new CalendarListener(vm, key));
                }
                // The view hides whenever isVisible is false, whether or not the
                // branch above ran.
                view.setVisibility(!isVisible.booleanValue() ? View.GONE : flag);
                return;
            case 1:
                PublicationsLoader loader = (PublicationsLoader) this.first;
                Function1 completion = (Function1) this.second;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(loader, "this$0");
                Intrinsics.checkNotNullParameter(completion, "$completion");
                // The error itself is not inspected; the new state is a copy of the old one with
                // an empty string and true as the first two arguments.
                loader.state = Resource.copy$default(loader.state, "", true, null, false, 12, null);
                // The completion receives the updated state, not the error.
                completion.invoke(loader.state);
                return;
            default:
                PublicationsSearchViewModel vm2 = (PublicationsSearchViewModel) this.first;
                Resource.EmptyState emptyState = (Resource.EmptyState) this.second;
                PublicationsSearchResult publicationsSearchResult = (PublicationsSearchResult) obj;
                Intrinsics.checkNotNullParameter(vm2, "this$0");
                Object current = vm2.resultLiveData.getValue();
                // If the live data no longer equals the empty state, the result is dropped.
                if (Intrinsics.areEqual(current, emptyState)) {
                    List<Publication> newspapers = (List) publicationsSearchResult.getNewspapers().getData();
                    // The flag passed to SuccessState is true only when the page is full: with a
                    // pageSize of 20, 20 newspapers give true, while 19 newspapers or a null list
                    // give false.
                    if (newspapers != null && newspapers.size() == vm2.pageSize) {
                        flag = 1;
                    }
                    vm2.resultLiveData.setValue(new Resource.SuccessState<>(publicationsSearchResult, flag != 0));
                    return;
                }
                return;
        }
    }

    public /* synthetic */ DispatchConsumer(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }
}
