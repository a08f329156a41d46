/*
 * Observer shared by two targets, chosen by kind. Kind 1 passes a new currency string to the
 * PaymentOptionsBinder behind PurchaseFragment's recycler adapter. Every other kind turns an
 * observed index into an (index, steps back) pair. That pair is emitted on a PlayerViewModel's
 * effect channel within the view model's scope.
 */
package app.home3;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import app.fetch.PlayerViewModel;
import hi.PaymentOptionsAdapter;
import hi.PaymentOptionsBinder;
import app.purchase.PurchaseFragment;
import app.util.ViewHelpers;
import flows.Emitter;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ObserverDispatcher implements Observer {

    public final Object target;
    public final int kind;

    @Override
    public final void onChanged(Object value) {

        int type = kind;

        switch (type) {

            default: {

                PlayerViewModel playerViewModel = (PlayerViewModel) target;

                int index = (Integer) value;
                int currentIndex = playerViewModel.currentIndex;

                // Steps back from the current index, clamped at zero, and zero whenever
                // currentIndex is 0. Current 5 and new 2 give 3; current 2 and new 5 give 0.
                int diff = currentIndex != 0 ? Math.max(0, currentIndex - index) : 0;

                kotlinx.coroutines.channels.Channel effectEvents = playerViewModel.effectEvents;
                CoroutineScope coroutineScope = ViewHelpers.getViewModelScope(playerViewModel);

                Pair pair = new Pair<>(index, diff);
                Emitter.emit(effectEvents, coroutineScope, pair);

                return;
            }

            case 1: {

                PurchaseFragment purchaseFragment = (PurchaseFragment) target;

                String currency = (String) value;
                PurchaseFragment.Companion companion = PurchaseFragment.companion;

                Intrinsics.checkNotNullParameter(purchaseFragment, "this$0");

                RecyclerView recyclerView = purchaseFragment.recyclerView;
                RecyclerView.Adapter adapter = null;

                if (recyclerView != null) {
                    adapter = recyclerView.getAdapter();
                }

                PaymentOptionsAdapter adapter2 = adapter instanceof PaymentOptionsAdapter ?
                        (PaymentOptionsAdapter) adapter : null;

                // With no recycler, an adapter that is not a PaymentOptionsAdapter, or no binder,
                // the currency is dropped.
                PaymentOptionsBinder binder = adapter2 == null ? null : adapter2.getBinder();

                if (binder != null) {

                    Intrinsics.checkNotNullExpressionValue(currency, "it");

                    // A null currency fails the Kotlin check here, after the adapter lookup.
                    binder.setCurrency(currency);
                }
            }
        }
    }

    public ObserverDispatcher(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }
}
