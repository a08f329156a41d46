package app.util.transitions;

import androidx.fragment.app.FragmentTransaction;

import com.evsanor.kioskoymas.android.hc.R;

import device.DeviceUtils;

/**
 * The app's own part of app.util.AppUtils: the screens' transition animations. That file also
 * holds library code merged into it under invented names and stays out of the build (README); the
 * screens' transitions use these.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** A screen presented on top: scaled in on a tablet, slid down on a phone. */
    public static FragmentTransaction applyPresentationAnimation(FragmentTransaction transaction) {
        if (DeviceUtils.isTablet()) {
            transaction.setCustomAnimations(R.anim.scale_fade_in, R.anim.scale_fade_out);
        } else {
            applySlideDownAnimation(transaction);
        }
        return transaction;
    }

    public static FragmentTransaction applySlideDownAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out);
        return transaction;
    }

    public static FragmentTransaction applyFadeAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        return transaction;
    }
}
