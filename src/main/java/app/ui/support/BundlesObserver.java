/*
 * Rebuilds the subscriptions list of the fragment's binding on each emission of the composite
 * model. All rows are removed first, then a block for the active plan and one block per bundle
 * subscription are added. The "no subscriptions" text shows only when no block was added.
 */
package app.ui.support;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import app.catalog.BundleProduct;
import app.core.Resource;
import app.core.SubscriptionState;
import app.databinding.SubscriptionBinding;
import app.subscription2.SubscriptionViewModel;
import kotlin.Pair;

/**
 * The user's subscription (a block with its product, subtitle and expiry or billing date) and the
 * bundles it includes, one row each; without either the "no subscriptions" text shows.
 */
public final class BundlesObserver implements Observer<Resource<SubscriptionViewModel.CompositeViewModel>> {
    public final SubscriptionFragment fragment;

    public BundlesObserver(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<SubscriptionViewModel.CompositeViewModel> resource) {
        SubscriptionBinding binding = (SubscriptionBinding) fragment.getBinding();
        LinearLayout list = binding.subscriptionListLayout;
        // Clearing first keeps repeated emissions from stacking duplicate blocks; a null resource
        // or null data leaves the list empty with the text shown.
        list.removeAllViews();
        SubscriptionViewModel.CompositeViewModel data = resource == null ? null : resource.getData();
        if (data == null) {
            binding.noSubscriptionsText.setVisibility(View.VISIBLE);
            return;
        }
        Context context = list.getContext();
        SubscriptionState state = data.userSubscription;
        boolean any = false;
        // the account's plan (get-subscription-status), while it is active
        if (state != null && state.active && state.plan != null) {
            SettingsBlockView block = new SettingsBlockView(context);
            block.addView(fragment.createValueProperty(fragment.capitalizeFirst(state.plan),
                    fragment.getSubscriptionSubtitle(state.autoRenew, state.isTrialActive), context));
            if (state.expiry != null) {
                // The flag passed is the inverse of autoRenew, so a renewing plan passes false and
                // a non-renewing one passes true.
                block.addView(fragment.createDateProperty(state.expiry, !state.autoRenew, context));
            }
            list.addView(block);
            fragment.applyBottomMargin(block);
            any = true;
        }
        if (data.bundleSubscriptions != null) {
            for (Pair<BundleProduct, Bundle> pair : data.bundleSubscriptions) {
                SettingsBlockView block = new SettingsBlockView(context);
                Bundle bundle = pair.getSecond();
                // The bundle's own title wins when present, otherwise the product's name is used;
                // a null bundle also gives a null price line.
                String title = bundle != null && bundle.title != null ? bundle.title : pair.getFirst().name;
                block.addView(fragment.createValueProperty(title, bundle != null ? bundle.displayPrice : null, context));
                list.addView(block);
                fragment.applyBottomMargin(block);
                any = true;
            }
        }
        // `any` is true once at least one block was added in either branch above.
        binding.noSubscriptionsText.setVisibility(any ? View.GONE : View.VISIBLE);
    }
}
