/*
 * Switches the subscription screen between its loading spinner and its data container whenever a
 * Boolean loading flag changes, reading the views through the fragment's binding on each change.
 */
package app.ui.support;

import android.view.View;

import androidx.lifecycle.Observer;

import app.databinding.SubscriptionBinding;

/** Kind 0: while the subscriptions load, the status view spins in place of the data. */
public final class LoadingObserver implements Observer<Boolean> {
    public final SubscriptionFragment fragment;
    public final int kind;

    public LoadingObserver(SubscriptionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean loading) {
        SubscriptionBinding binding = (SubscriptionBinding) fragment.getBinding();
        // Only Boolean.TRUE counts as loading; false and null both hide the status view and show
        // the data.
        if (Boolean.TRUE.equals(loading)) {
            binding.dataContainer.setVisibility(View.GONE);
            binding.dataStatusView.showLoading(null);
        } else {
            binding.dataStatusView.hide();
            binding.dataContainer.setVisibility(View.VISIBLE);
        }
    }
}
