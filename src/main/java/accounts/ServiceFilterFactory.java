package accounts;

import android.util.SparseArray;

import kotlin.jvm.internal.Intrinsics;
import app.core.SubscriptionState;
import events.ServicePair;
import functions.BiFunction;
import io.reactivex.functions.Predicate;
import kotlin.Pair;

/**
 * apply pairs subscription state with the profile array for zip. test accepts only synced
 * services, and any argument that is not a ServicePair throws ClassCastException.
 */
public final class ServiceFilterFactory implements BiFunction<SubscriptionState, SparseArray, Pair<SubscriptionState, SparseArray>>, Predicate {

    public static final ServiceFilterFactory PAIR_INSTANCE = new ServiceFilterFactory();

    public static final ServiceFilterFactory INSTANCE = new ServiceFilterFactory();

    @Override
    public final Pair<SubscriptionState, SparseArray> apply(SubscriptionState t, SparseArray u) {
        return new Pair<>(t, u);
    }

    @Override
    public final boolean test(Object obj) {
        ServicePair pair = (ServicePair) obj;
        Intrinsics.checkNotNullParameter(pair, "serviceAdded");
        return pair.first.synced;
    }
}
