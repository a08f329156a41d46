/*
 * Combines a subscription state and a user profile into a kotlin Pair for Single.zip, and as a
 * Predicate lets through a ServicePair whose first service is synced. PAIR_INSTANCE and INSTANCE
 * are separate instances with no state.
 */
package accounts;

import com.evsanor.pressreader.android.view.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;
import app.core.SubscriptionState;
import events.ServicePair;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;
import kotlin.Pair;

public final class ServiceFilterFactory implements BiFunction<SubscriptionState, UserInfo, Pair<SubscriptionState, UserInfo>>, Predicate {

    public static final ServiceFilterFactory PAIR_INSTANCE = new ServiceFilterFactory();

    public static final ServiceFilterFactory INSTANCE = new ServiceFilterFactory();

    @Override
    public final Pair<SubscriptionState, UserInfo> apply(SubscriptionState t, UserInfo u) {
        return new Pair<>(t, u);
    }

    @Override
    public final boolean test(Object obj) {
        // Any other argument type throws ClassCastException before the null check.
        ServicePair pair = (ServicePair) obj;
        Intrinsics.checkNotNullParameter(pair, "serviceAdded");
        return pair.first.synced;
    }
}
