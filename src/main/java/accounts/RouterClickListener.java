/*
 * Maps a click to a navigation or close step on one of six screens, chosen by the type set at
 * construction. The step is applied to the target cast for that type. Types 0 to 4 have explicit
 * cases, and any other value is treated as the about screen's close event.
 */
package accounts;

import android.os.Bundle;
import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import app.ui.about.AboutEvent;
import app.ui.about.AboutFragment;
import app.dialog.IxnoTorFragment;
import app.devicemanagement.DeviceManagementFragment;
import app.di2.AppContainer;
import kotlin.jvm.internal.Intrinsics;
import ui.transitions.FragmentFactory;
import app.payment2.PaymentOptionsFragment;
import app.subscriptions.SubscriptionsViewModel;

public final class RouterClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                final AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment)this.target;
                // The profile opens only once an account is loaded; with no account the click does
                // nothing.
                if (accountDetailsFragment.account != null) {
                    final Bundle bundle = new Bundle();
                    // The hideToolbar extra takes the need_show_toolbar_in_modal resource value
                    // unchanged, so the profile page reads that flag under this key.
                    bundle.putBoolean("hideToolbar",
                            accountDetailsFragment.getResources().getBoolean(R.bool.need_show_toolbar_in_modal));
                    accountDetailsFragment.getPageController().openProfile(accountDetailsFragment.getRouterFragment(), bundle, true);
                }
                return;
            }
            case 1: {
                final IxnoTorFragment ixnoTorFragment = (IxnoTorFragment)this.target;
                final SubscriptionsViewModel viewModel = ixnoTorFragment.viewModel;
                // viewModel is a Kotlin lateinit field, so reading it before it is set throws
                // UninitializedPropertyAccessException instead of submitting.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.submit();
                return;
            }
            case 2: {
                final DeviceManagementFragment deviceManagementFragment = (DeviceManagementFragment)this.target;
                deviceManagementFragment.dismiss();
                return;
            }
            case 3: {
                final PageSliderView pageSliderView = (PageSliderView)this.target;
                FragmentFactory.getActivity(pageSliderView.getContext()).onBackPressed();
                return;
            }
            case 4: {
                final PaymentOptionsFragment paymentOptionsFragment = (PaymentOptionsFragment)this.target;
                // Unlike ToolbarActionListener type 5, this path does not check the paywall skip
                // setting, and it finishes the fragment instead of closing its dialog router.
                AppContainer.get().getNavigationController().openMainScreen(paymentOptionsFragment.getMainRouter());
                paymentOptionsFragment.finish();
                return;
            }
            default: {
                final AboutFragment aboutFragment = (AboutFragment)this.target;
                aboutFragment.getAboutViewModel().onEvent(AboutEvent.Close.INSTANCE);
                return;
            }
        }
    }

    public RouterClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
