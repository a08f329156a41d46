package app.ui.support;

import android.view.View;

import androidx.lifecycle.Observer;

import app.databinding.SubscriptionBinding;

/**
 * Kind 0: without a signed-in service the screen offers the sign-in block (its Sign in row) instead
 * of the subscription list.
 */
public final class ServiceAvailableObserver implements Observer<Boolean> {
    public final SubscriptionFragment fragment;
    public final int kind;

    public ServiceAvailableObserver(SubscriptionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean available) {
        SubscriptionBinding binding = (SubscriptionBinding) fragment.getBinding();
        // The view model publishes true for a service whose user is not registered (sign-in offered).
        boolean signedIn = !Boolean.TRUE.equals(available);
        binding.signInBlock.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        binding.subscriptionListLayout.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        // Its row opens the sign-in form over the screen; signed in, the view model takes up the new account.
        binding.signInActionView.setOnClickListener(v -> fragment.getPageController().openSignIn(fragment.getDialogRouter(), false, false, null));
    }
}
