/*
 * Click listener for three actions chosen by id: signing in with a given provider, opening the
 * personal info editor from account details, and passing a category tap to the adapter's listener.
 * Each case casts both the owner and a payload, so callers must supply a matching trio. The editor
 * opens only for registered users and only when a router exists. It appears as a dialog on tablets
 * and as a pushed page elsewhere.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import accounts.AccountDetailsFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import device.DeviceUtils;
import app.publications.ui.CategoriesAdapter;
import ui.transitions.FragmentFactory;
import auth.dialog.AuthProvider;
import catalog.Category;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.view.model.UserInfo;

public final class ProfileActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int actionId;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                AuthorizationFragment authorizationFragment = (AuthorizationFragment) this.owner;
                AuthProvider authProvider = (AuthProvider) this.payload;
                authorizationFragment.handleSignInResult(authProvider);
                break;
            case 1:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.owner;
                UserInfo userInfo = (UserInfo) this.payload;
                // When the service has no registered user, the click does nothing.
                if (accountDetailsFragment.service.isRegisteredUser()) {
                    FragmentFactory pageController = accountDetailsFragment.getPageController();
                    RouterFragment routerFragment = accountDetailsFragment.getDialogRouter();
                    long serviceId = accountDetailsFragment.service.serviceId;
                    Bundle bundle = new Bundle();
                    bundle.putLong("preferred_service", serviceId);
                    bundle.putParcelable("user_info", userInfo);
                    // The bundle carries the service id, the user info and a fixed 20002 that the
                    // editor receives under requestForResult.
                    bundle.putInt("requestForResult", 20002);
                    DialogFragment editFragment = pageController.fragments.createEditPersonalInfo(bundle);
                    // On tablets the editor is shown as a dialog in the router's child fragment
                    // manager under the tag EditPersonalInfoFragment; elsewhere it is pushed on
                    // the router. Either way nothing happens without a router.
                    if (DeviceUtils.isTablet()) {
                        if (routerFragment != null) {
                            FragmentManager fragmentManager = routerFragment.getChildFragmentManager();
                            if (fragmentManager != null) {
                                editFragment.show(fragmentManager, "EditPersonalInfoFragment");
                            }
                        }
                    } else if (routerFragment != null) {
                        RouterFragment.pushFragment(routerFragment, editFragment, null, null, 6, null);
                    }
                }
                break;
            default:
                CategoriesAdapter categoriesAdapter = (CategoriesAdapter) this.owner;
                Category category = (Category) this.payload;
                CategoriesAdapter.OnCategoryClickListener onCategoryClickListener = categoriesAdapter.listener;
                if (onCategoryClickListener != null) {
                    // The adapter's current filter goes along with the tapped category; with no
                    // listener set, the tap is ignored.
                    onCategoryClickListener.onCategoryClick(category, categoriesAdapter.filter);
                    break;
                }
                break;
        }
    }

    /**
     * Arguments are owner, payload, then id.
     */
    public ProfileActionClickListener(Object owner, Object payload, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
        this.payload = payload;
    }
}
