/*
 * View click handler with four behaviours chosen by mode. Mode 0 manages a ServiceFragment's
 * account: it opens the configured manage URL when one is set, and otherwise clears the child
 * router and pushes account details for the service. Mode 1 sends back navigation to an
 * OemOrderFragment's router, mode 2 forwards the click to a SettingsItemView's item listener, and
 * any other mode closes a SearchView.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;
import com.evsanor.pressreader.android.view.SearchView;

import accounts.AccountDetailsFragment;
import ui.transitions.FragmentFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchClickListener implements View.OnClickListener {
    public final int mode;

    public final Object target;

    /**
     * target's type must match mode: ServiceFragment for 0, OemOrderFragment for 1,
     * SettingsItemView for 2 and SearchView for any other value.
     */
    public SwitchClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        RouterFragment routerFragment;
        switch (this.mode) {
            case 0:
                ServiceFragment serviceFragment = (ServiceFragment) this.target;
                int requestCode = ServiceFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(serviceFragment, "this$0");
                String url = serviceFragment.config.account.manageUrl;
                FragmentActivity fragmentActivity = null;
                // A non-empty manage URL takes priority, and in that case the child router is not
                // touched.
                if (!(url.length() == 0)) {
                    FragmentFactory pageController = serviceFragment.getPageController();
                    Fragment parentRouter = serviceFragment.getRouterFragment();
                    // Without a parent router, the activity passed to openUrl is null.
                    if (parentRouter != null) {
                        fragmentActivity = parentRouter.getActivity();
                    }
                    pageController.openUrl(fragmentActivity, url);
                    return;
                }
                RouterFragment childRouter = serviceFragment.childRouterFragment;
                if (childRouter != null) {
                    // The router is cleared first and only then receives the new page.
                    childRouter.clear();
                    Service service = serviceFragment.serviceItem.service;
                    boolean loggedIn = serviceFragment.loggedIn;
                    // The details page gets the inverse of loggedIn and then loggedIn itself; e.g.
                    // loggedIn true passes false and then true.
                    AccountDetailsFragment newInstance = AccountDetailsFragment.newInstance(service, !loggedIn, loggedIn);
                    RouterFragment targetRouter = serviceFragment.childRouterFragment;
                    if (targetRouter != null) {
                        RouterFragment.push(targetRouter, newInstance, null, null, 6, null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                        throw null;
                    }
                }
                // A missing child router, whether before clearing or before the push, ends in
                // throwUninitializedPropertyAccessException and throw null.
                Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                throw null;
            case 1:
                OemOrderFragment oemOrderFragment = (OemOrderFragment) this.target;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                Intrinsics.checkNotNullParameter(oemOrderFragment, "this$0");
                Fragment ownRouter = oemOrderFragment.getRouterFragment();
                // The router is cast to RouterFragment; without a router the click does nothing.
                if (ownRouter != null && (routerFragment = (RouterFragment) ownRouter) != null) {
                    routerFragment.handleBack();
                    return;
                }
                return;
            case 2:
                SettingsItemView settingsItemView = (SettingsItemView) this.target;
                int defaultValue = SettingsItemView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(settingsItemView, "this$0");
                Function0<Unit> itemClickListener = settingsItemView.getItemClickListener();
                // A settings item with no click listener ignores the click.
                if (itemClickListener != null) {
                    itemClickListener.invoke();
                    return;
                }
                return;
            default:
                SearchView searchView = (SearchView) this.target;
                int defaultMode = SearchView.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(searchView, "this$0");
                searchView.close(true);
                return;
        }
    }
}
