/*
 * Function4 action that resets the router to its root and pushes a fresh subscription screen,
 * hiding its toolbar when the third argument is true. One shared INSTANCE serves every call.
 */
package app.navigation;

import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import app.ui.support.SubscriptionFragment;

public final class SubscriptionsAction extends Lambda implements Function4 {
    public static final SubscriptionsAction INSTANCE = new SubscriptionsAction();

    public SubscriptionsAction() {
        super(4);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        RouterFragment routerFragment = (RouterFragment) p0;
        // A null third argument throws NullPointerException on unboxing, before the router is
        // touched.
        boolean booleanValue = ((Boolean) p2).booleanValue();
        if (routerFragment != null) {
            routerFragment.popToRoot();
        }
        SubscriptionFragment subscriptionFragment = new SubscriptionFragment();
        subscriptionFragment.setToolbarHidden(booleanValue);
        // With a null router the subscription screen is created but never pushed.
        if (routerFragment != null) {
            RouterFragment.pushFragment(routerFragment, subscriptionFragment, null, null, 6, null);
        }
        return Unit.INSTANCE;
    }
}
