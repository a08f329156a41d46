/*
 * Hub view holder for a publication's subscription rows that ties the subscribe switch and service
 * spinner to PublicationViewModel live data. bindViewModel wires the switch both ways through one
 * shared BooleanRef, so observer-driven updates aren't taken for user taps. bindServices attaches
 * the spinner observer, and detachObservers removes observers by view type.
 */
package app.publications.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwner;

import app.home2.PublicationViewModel;
import com.evsanor.kioskoymas.android.hc.R;
import kotlin.jvm.internal.Ref;

public final class SubscriptionViewHolder extends HubItemViewAdapter.HubViewHolder {
    public SubscriptionViewHolder(View view) {
        super(view);
    }

    public final void bindViewModel(PublicationViewModel viewModel, LifecycleOwner lifecycleOwner) {
        // A new flag for each bind, shared only by this bind's listener and observer.
        Ref.BooleanRef isProgrammaticChange = new Ref.BooleanRef();
        SwitchCompat switchView = (SwitchCompat) this.itemView.findViewById(R.id.order_cb_subscribe);
        View progressView = this.itemView.findViewById(R.id.order_cb_subscribe_progress);
        // Progress starts hidden until isLoadingIssues reports.
        progressView.setVisibility(View.GONE);
        switchView.setOnCheckedChangeListener(new SubscribeCheckedListener(isProgrammaticChange, viewModel));
        viewModel.isFavorite.observe(lifecycleOwner, new SwitchCheckedObserver(isProgrammaticChange, switchView));
        viewModel.isLoadingIssues.observe(lifecycleOwner, new AutoDownloadObserver(switchView, this, progressView));
    }

    public final void bindServices(PublicationViewModel viewModel, LifecycleOwner lifecycleOwner) {
        viewModel.currentIssue.observe(lifecycleOwner, new ServiceSpinnerObserver(this, viewModel));
    }

    public final boolean detachObservers(PublicationViewModel viewModel, LifecycleOwner lifecycleOwner) {
        boolean detached = false;
        // View type 14 drops the two live data observers bindViewModel adds, and 15 the one
        // bindServices adds.
        if (getItemViewType() == 14) {
            // removeObservers removes every observer this owner has on that live data, not just
            // this holder's.
            viewModel.isFavorite.removeObservers(lifecycleOwner);
            viewModel.isLoadingIssues.removeObservers(lifecycleOwner);
            detached = true;
        } else if (getItemViewType() == 15) {
            viewModel.currentIssue.removeObservers(lifecycleOwner);
            detached = true;
        }
        // False for any other view type, and nothing is removed.
        return detached;
    }
}
