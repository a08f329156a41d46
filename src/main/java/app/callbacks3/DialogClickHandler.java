/*
 * A dialog click handler whose kind selects the action. Kind 0 applies a sleep-postpone choice to
 * an activity, and kind 1 cancels the dialog and finishes the gifted-issue campaign screen. Any
 * other kind dismisses the dialog and completes an order flow with false.
 */
package app.callbacks3;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.core.OrderHelper;
import app.di2.AppContainer;
import java.util.Objects;
import listeners.GiftedIssueCampaignFragment;
import config.AppContext;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object target;

    public DialogClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        boolean keepScreenOn = false;
        if (kind != 0) {
            if (kind != 1) {
                OrderHelper orderHelper = (OrderHelper) this.target;
                Objects.requireNonNull(orderHelper);
                dialogInterface.dismiss();
                orderHelper.completeCallback(false);
            } else {
                GiftedIssueCampaignFragment giftedIssueCampaignFragment = (GiftedIssueCampaignFragment) this.target;
                int mode = GiftedIssueCampaignFragment.DEFAULT_MODE;
                Objects.requireNonNull(giftedIssueCampaignFragment);
                dialogInterface.cancel();
                giftedIssueCampaignFragment.finish();
            }
        } else {
            BaseActivity baseActivity = (BaseActivity) this.target;
            Objects.requireNonNull(baseActivity);
            dialogInterface.dismiss();
            AppContext serverConfig = AppContainer.getInstance().getServerConfig();
            // which indexes POSTPONE_SLEEP_VALUES, so the dialog's items must be in the same order
            // as that array; an index past its end throws ArrayIndexOutOfBoundsException.
            long[] sleepValues = AppContext.POSTPONE_SLEEP_VALUES;
            // The value is stored both in memory and in preferences under postpone_sleep, so the
            // choice applies at once and persists.
            serverConfig.postponeSleep = sleepValues[which];
            SharedPreferences sharedPreferences = serverConfig.preferences;
            sharedPreferences.edit().putLong("postpone_sleep", sleepValues[which]).apply();
            // The timer is reset before the screen-on flag is decided, so getSleepTimeout below
            // sees the new postpone value.
            baseActivity.resetSleepTimer();
            // Screen-on is cleared, then set again only for a positive timeout; with a timeout of
            // 0 it stays off.
            baseActivity.setKeepScreenOn(false);
            if (baseActivity.getSleepTimeout() > 0) {
                keepScreenOn = true;
            }
            baseActivity.setKeepScreenOn(keepScreenOn);
        }
    }

}
