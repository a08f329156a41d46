/*
 * Function4 action that resets a RouterFragment to its root and pushes a new customer service
 * screen. It reads only the first argument (the router) and the third (a Boolean for hiding the
 * toolbar), and one shared INSTANCE serves all callers.
 */
package app.navigation;

import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import app.ui.support.CustomerServiceFragment;

public final class CustomerServiceAction extends Lambda implements Function4 {
    public static final CustomerServiceAction INSTANCE = new CustomerServiceAction();

    public CustomerServiceAction() {
        super(4);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        RouterFragment routerFragment = (RouterFragment) p0;
        // Unboxing throws NullPointerException if the third argument is null.
        boolean booleanValue = ((Boolean) p2).booleanValue();
        if (routerFragment != null) {
            routerFragment.popToRoot();
        }
        CustomerServiceFragment customerServiceFragment = new CustomerServiceFragment();
        customerServiceFragment.getArgs().putBoolean("hideToolbar", booleanValue);
        // With a null router the screen is built but never shown.
        if (routerFragment != null) {
            RouterFragment.pushFragment(routerFragment, customerServiceFragment, null, null, 6, null);
        }
        return Unit.INSTANCE;
    }
}
