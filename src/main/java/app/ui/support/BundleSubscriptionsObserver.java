package app.ui.support;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;

import java.util.ArrayList;
import java.util.List;

import app.core.Resource;
import app.databinding.SubscriptionBinding;
import ixnotor.IxnoTorSubscription;

/**
 * Kind 0: one switch row per subscribed title (its name, its country and language), on while the
 * title's bundle is subscribed on its service; the rows are kept by cid in settingsSwitches.
 */
public final class BundleSubscriptionsObserver implements Observer<Resource<List<IxnoTorSubscription>>> {
    public final SubscriptionFragment fragment;
    public final int kind;

    public BundleSubscriptionsObserver(SubscriptionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Resource<List<IxnoTorSubscription>> resource) {
        List<IxnoTorSubscription> subscriptions = resource == null ? null : resource.getData();
        if (subscriptions == null) {
            return;
        }
        SubscriptionBinding binding = (SubscriptionBinding) fragment.getBinding();
        LinearLayout list = binding.subscriptionListLayout;
        Context context = list.getContext();
        List<SettingsSwitchView> rows = new ArrayList<>();
        for (IxnoTorSubscription subscription : subscriptions) {
            SettingsSwitchView row = fragment.settingsSwitches.get(subscription.cid);
            if (row == null) {
                row = new SettingsSwitchView(context);
                fragment.settingsSwitches.put(subscription.cid, row);
            }
            if (row.getParent() == null) {
                list.addView(row);
            }
            rows.add(row);
            row.getName().setText(subscription.title);
            row.getDescription().setText(subscription.country + " · " + subscription.language);
            fragment.setSwitchCheckedWhenAttached(row.getCheckBox(),
                    fragment.viewModel.isBundleSubscribed(subscription.cid, subscription.serviceName));
        }
        // A row of a subscription no longer listed leaves the list (removeView skips a row not in it).
        for (SettingsSwitchView old : fragment.settingsSwitches.values()) {
            if (!rows.contains(old)) {
                list.removeView(old);
            }
        }
    }
}
