/*
 * Forwards a change of the news checkbox to the consent screen's view model, passing the NEWS
 * option and the new checked state to loadDigest.
 */
package app.ui3;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class NewsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final EmailConsentFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        EmailConsentFragment consentFragment = fragment;
        EmailConsentFragment.Companion companion = EmailConsentFragment.Companion;
        Intrinsics.checkNotNullParameter(consentFragment, "this$0");
        consentFragment.getViewModel().loadDigest(DigestViewModel.DigestOption.NEWS, isChecked);
    }

    public NewsCheckedListener(EmailConsentFragment emailConsentFragment) {
        this.fragment = emailConsentFragment;
    }
}
