/*
 * Deferred action that sets the Appboy user's email subscription from UserInfo.emailOptIn:
 * OPTED_IN when true, UNSUBSCRIBED when false.
 */
package app.analytics;

import com.appboy.AppboyUser;
import com.appboy.enums.NotificationSubscriptionType;
import com.evsanor.pressreader.android.view.model.UserInfo;

import kotlin.NoWhenBranchMatchedException;

public final class SetEmailNotificationAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final AppboyUser user;
    public final UserInfo info;

    public SetEmailNotificationAction(AppboyUser user, UserInfo info) {
        super(0);
        this.user = user;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        // The flag is read when invoke runs, so changes made to info before invoking take effect.
        boolean emailOptIn = info.emailOptIn;
        NotificationSubscriptionType type;
        if (emailOptIn) {
            type = NotificationSubscriptionType.OPTED_IN;
        } else {
            if (emailOptIn) {
                throw new NoWhenBranchMatchedException();
            }
            type = NotificationSubscriptionType.UNSUBSCRIBED;
        }
        user.setEmailNotificationSubscriptionType(type);
        return kotlin.Unit.INSTANCE;
    }
}
