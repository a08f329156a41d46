/*
 * Dialog click handler whose action depends on kind. Kind 0 cancels the dialog and finishes the
 * gift campaign fragment. Kind 1 runs a stored Action and leaves the dialog open. Any other kind
 * resets tips through the settings fragment's view model interactor and then dismisses the dialog.
 */
package listeners;

import android.content.DialogInterface;

import app.ui4.BaseFragment;
import app.settings2.SettingsFragment;

public final class SwitchClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public SwitchClickListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0:
                final BaseFragment fragment = ((GiftedIssueCampaignFragment)target);
                final int DEFAULT_MODE = GiftedIssueCampaignFragment.DEFAULT_MODE;
                dialog.cancel();
                fragment.finish();
                break;
            case 1:
                final io.reactivex.functions.Action action = ((io.reactivex.functions.Action)target);
                try {
                    action.run();
                } catch (java.lang.Exception e) {
                    final timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                    // With Timber, the tag applies only to the next log call on this thread, which
                    // is the error logged right after.
                    logger.tag("Authorization");
                    logger.e(e);
                }
                break;
            default:
                final SettingsFragment settingsFragment = ((SettingsFragment)target);
                final SettingsFragment.Companion companion = SettingsFragment.Companion;
                settingsFragment.getViewModel().interactor.resetTips();
                dialog.dismiss();
                break;
        }
    }
}
