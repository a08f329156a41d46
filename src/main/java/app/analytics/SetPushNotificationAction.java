/*
 * Deferred action that sets the Appboy user's push subscription to SUBSCRIBED or UNSUBSCRIBED from
 * a shared boolean holder.
 */
package app.analytics;

import com.appboy.AppboyUser;
import com.appboy.enums.NotificationSubscriptionType;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class SetPushNotificationAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final AppboyUser user;
    /**
     * A BooleanRef is shared and mutable, so the value it holds when invoke runs decides the
     * outcome, not the value at construction.
     */
    public final BooleanRef state;

    public SetPushNotificationAction(AppboyUser user, BooleanRef state) {
        super(0);
        this.user = user;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        user.setPushNotificationSubscriptionType(
            state.element ?
                NotificationSubscriptionType.SUBSCRIBED :
                NotificationSubscriptionType.UNSUBSCRIBED
        );
        return kotlin.Unit.INSTANCE;
    }
}
