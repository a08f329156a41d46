package app.listeners;

import android.view.View;

import app.onboarding3.OnboardingIntroFragment;
import app.publications.ui.BannerAdapter;

/**
 * Click handlers of several screens, one per kind:
 * 2 = the onboarding intro's "choose" button: the intro's listener takes the action (opens the picker);
 * 3 = the hub's gift banner card: the banner adapter's listener gets the banner click.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                OnboardingIntroFragment.OnboardingListener listener = ((OnboardingIntroFragment) target).getListener();
                if (listener != null) {
                    listener.onAction();
                }
                return;
            }
            default: {
                BannerAdapter.BannerListener listener = ((BannerAdapter) target).getListener();
                if (listener != null) {
                    listener.onBannerClick();
                }
            }
        }
    }
}
