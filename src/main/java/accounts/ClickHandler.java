/*
 * Dispatches clicks for several screens from one listener: the kind given to the constructor picks
 * a branch in onClick, and each branch casts the stored fragment to the type that branch expects
 * before acting on it. Kinds 0 and 3 open new screens, kind 0 through the account screen's router
 * and kind 3 through the shared page controller. Kind 1, and kinds 4 and higher, ask a fragment's
 * router to go back. Kind 2 hands the click and its view to KymWebViewerFragment.
 */
package accounts;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.about.AboutFragment;
import app.dialog.IxnoTorFragment;
import app.di2.AppContainer;
import ui.transitions.FragmentFactory;
import ui.transitions.RouterHost;
import app.payment2.PaymentOptionsFragment;
import app.util.BundleUtils;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment;

public final class ClickHandler implements View.OnClickListener {
    /**
     * The target must match the kind: a fragment of another type makes the cast in onClick throw
     * ClassCastException when the view is clicked.
     */
    public final Fragment target;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AccountDetailsFragment fragment = (AccountDetailsFragment) this.target;
                // Without a loaded service there is no id to pass, so the click does nothing.
                if (fragment.service != null) {
                    boolean hideToolbar = fragment.getResources().getBoolean(R.bool.need_show_toolbar_in_modal);
                    FragmentFactory pageController = fragment.getPageController();
                    RouterFragment routerFragment = fragment.getRouterFragment();
                    Long serviceId = fragment.service.serviceId;
                    IxnoTorFragment ixnoTor = new IxnoTorFragment();
                    kotlin.Pair[] pairArr = new kotlin.Pair[2];
                    pairArr[0] = new kotlin.Pair<>("service_id", serviceId);
                    // The new fragment gets both values through its arguments bundle: "service_id"
                    // carries the service's Long id and "hideToolbar" carries the
                    // need_show_toolbar_in_modal boolean resource.
                    pairArr[1] = new kotlin.Pair<>("hideToolbar", Boolean.valueOf(hideToolbar));
                    ixnoTor.setArguments(BundleUtils.toBundle(pairArr));
                    // With no router fragment, the built fragment is dropped and nothing is shown.
                    if (routerFragment != null) {
                        routerFragment.navigateTo(ixnoTor, null, RouterFragment.NavigationMode.DEFAULT);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                IxnoTorFragment ixnoTor2 = (IxnoTorFragment) this.target;
                RouterFragment routerFragment2 = ixnoTor2.getRouterFragment();
                if (routerFragment2 != null) {
                    routerFragment2.handleBack();
                    return;
                }
                return;
            }
            case 2:
                KymWebViewerFragment.handleClick((KymWebViewerFragment) this.target, view);
                return;
            case 3: {
                PaymentOptionsFragment paymentOptionsFragment = (PaymentOptionsFragment) this.target;
                FragmentFactory pageController = AppContainer.getInstance().getPageController();
                RouterHost routerHost = FragmentFactory.Companion.getRouterHost(paymentOptionsFragment.getActivity());
                // Payment opens against the activity's primary fragment when the activity has a
                // router host, and against null otherwise; 2004 is passed through unchanged.
                pageController.openPayment(routerHost != null ? routerHost.getPrimaryFragment() : null, null, 2004);
                return;
            }
            // Every kind outside 0 to 3 lands here, so kind 4 and any larger value must carry an
            // AboutFragment.
            default: {
                AboutFragment aboutFragment = (AboutFragment) this.target;
                RouterFragment routerFragment3 = aboutFragment.getRouterFragment();
                if (routerFragment3 != null) {
                    routerFragment3.handleBack();
                    return;
                }
                return;
            }
        }
    }

    public ClickHandler(Fragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }
}
