/*
 * Observes a Resource holding subscriptions for the fragment. It first updates the status view
 * from the resource's state, using the given empty-list text, and then pushes the items into the
 * list's adapter.
 */
package app.dialog;

import adapters.AutoDeliveryAdapter;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Resource;
import app.util.CoroutineUtils;

import ixnotor.IxnoTorSubscription;

import kotlin.collections.EmptyList;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListObserver implements Observer {

    public final String emptyText;
    public final IxnoTorFragment owner;
    public ListObserver(final IxnoTorFragment owner, final String emptyText) {
        this.owner = owner;
        this.emptyText = emptyText;
    }
    @Override
    public final void onChanged(final Object o) {
        final IxnoTorFragment owner = this.owner;
        final String emptyText = this.emptyText;
        final Resource resource = (Resource)o;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(emptyText, "$emptyString");
        // A null resource skips the status update but still empties the list below.
        if (resource != null) {
            CoroutineUtils.bindStatus(resource, owner.statusView, null, emptyText);
        }
        List<IxnoTorSubscription> orEmpty;
        if (resource == null) {
            orEmpty = null;
        }
        else {
            orEmpty = (List<IxnoTorSubscription>)resource.getData();
        }
        // A missing resource or missing data becomes an empty list, so the adapter is cleared
        // rather than left showing old items.
        if (orEmpty == null) {
            orEmpty = (List) EmptyList.INSTANCE;
        }
        final RecyclerView recyclerView = owner.recyclerView;
        RecyclerView.Adapter adapter;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        else {
            adapter = null;
        }
        AutoDeliveryAdapter ixnoTorAdapter = null;
        // Items are set only when the RecyclerView exists and its adapter is an
        // AutoDeliveryAdapter. Otherwise the change is dropped.
        if (adapter instanceof AutoDeliveryAdapter) {
            ixnoTorAdapter = (AutoDeliveryAdapter)adapter;
        }
        if (ixnoTorAdapter != null) {
            ixnoTorAdapter.setItems(orEmpty);
        }
    }
}
