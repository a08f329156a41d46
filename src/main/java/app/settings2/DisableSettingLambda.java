/*
 * No-argument callback for account settings. Invoking it switches off the itemFour setting row and
 * resets the router fragment found for the fragment's activity. When no router fragment is found,
 * only the row changes.
 */
package app.settings2;

import app.settings3.AccountSettingsBinding;

import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ui.transitions.FragmentFactory;

public final class DisableSettingLambda extends Lambda implements Function0 {
    public final AccountSettingsBinding binding;
    public final SettingsFragment fragment;

    public DisableSettingLambda(AccountSettingsBinding accountSettingsBinding, SettingsFragment settingsFragment) {
        super(0);
        this.binding = accountSettingsBinding;
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        this.binding.itemFour.setSettingEnabled(false);
        RouterFragment routerFragment = FragmentFactory.Companion.getRouterFragment(this.fragment.getActivity());
        if (routerFragment != null) {
            routerFragment.reset();
        }
        return Unit.INSTANCE;
    }
}
