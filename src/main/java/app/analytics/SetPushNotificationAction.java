package app.analytics;

import com.appboy.AppboyUser;
import com.appboy.enums.NotificationSubscriptionType;

import eq.w_2;

public final class SetPushNotificationAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final AppboyUser user;
    public final w_2 state;

    public SetPushNotificationAction(AppboyUser user, w_2 state) {
        super(0);
        this.user = user;
        this.state = state;
    }

    /**
     * True maps to SUBSCRIBED and false to UNSUBSCRIBED. The value is read when invoke runs.
     */
    @Override
    public final Object invoke() {
        user.setPushNotificationSubscriptionType(
            state.a ?
                NotificationSubscriptionType.SUBSCRIBED :
                NotificationSubscriptionType.UNSUBSCRIBED
        );
        return kotlin.Unit.INSTANCE;
    }
}
