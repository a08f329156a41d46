package accounts;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.core.Resource;
import kotlin.jvm.internal.Intrinsics;
import app.premium.PaymentState;
import app.payment2.PaymentOptionsFragment;

/**
 * A LiveData observer shared by two fragments. Type 0 expects a Boolean; any other type expects a
 * Resource.
 */
public final class ObserverDispatcher implements Observer
{
    public final int type;
    public final Fragment fragment;

    @Override
    public final void onChanged(final Object o) {
        switch (this.type) {
            case 0: {
                final AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment)this.fragment;
                final Boolean b = (Boolean)o;
                // Only a true value on an active fragment reloads the profile, for an account that
                // has one (canLoadIssues, as the screen's other loads): the value stays in the
                // activity's view model, so a device account's page opened later gets it too. A
                // false value does nothing here.
                if (b && !accountDetailsFragment.isFinishing() && accountDetailsFragment.canLoadIssues()) {
                    accountDetailsFragment.controller.loadIssues(true);
                }
                return;
            }
            default: {
                final PaymentOptionsFragment paymentOptionsFragment = (PaymentOptionsFragment)this.fragment;
                final Resource resource = (Resource)o;
                final PaymentState offers = (PaymentState)resource.getData();
                // A resource with no data leaves the views as they are.
                if (offers != null) {
                    final View progressBar = paymentOptionsFragment.progressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                    // 8 is View.GONE and 0 is View.VISIBLE. The spinner is swapped for the list
                    // before the offers are drawn.
                    progressBar.setVisibility(View.GONE);
                    final View productList = paymentOptionsFragment.productList;
                    if (productList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("productList");
                        throw null;
                    }
                    productList.setVisibility(View.VISIBLE);
                    paymentOptionsFragment.showOffers(offers);
                }
                return;
            }
        }
    }

    public ObserverDispatcher(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
