/*
 * Holds the views of the subscriptions screen, each passed in already found, so callers reach them
 * through typed fields instead of lookups. The coordinator layout is the root, and the other
 * fields are views inside it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

/** The views of the subscriptions screen (my_subscriptions), found by SubscriptionFragment's inflater. */
public final class SubscriptionBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final LinearLayout dataContainer;
    public final LoadingStatusView dataStatusView;
    public final TextView noSubscriptionsText;
    public final SettingsActionView signInActionView;
    public final SettingsBlockView signInBlock;
    public final LinearLayout subscriptionListLayout;
    public final Toolbar toolbar;

    /**
     * Stores the arguments as given, with no null checks, so whoever builds the binding must pass
     * the matching views from the inflated layout.
     */
    public SubscriptionBinding(CoordinatorLayout rootView, LinearLayout dataContainer, LoadingStatusView dataStatusView,
                               TextView noSubscriptionsText, SettingsActionView signInActionView,
                               SettingsBlockView signInBlock, LinearLayout subscriptionListLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.dataContainer = dataContainer;
        this.dataStatusView = dataStatusView;
        this.noSubscriptionsText = noSubscriptionsText;
        this.signInActionView = signInActionView;
        this.signInBlock = signInBlock;
        this.subscriptionListLayout = subscriptionListLayout;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        // Returns the same CoordinatorLayout object that the rootView field holds, which is what
        // ViewBinding users attach or show as the screen.
        return rootView;
    }
}
