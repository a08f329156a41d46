/*
 * RxJava Predicate with two shared instances. Kind 0 passes a ServiceFlag whose flag is true; any
 * other kind passes a ResourceUrlUpdated only when its serviceName equals CategoryFilter.ALL's
 * name.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
import catalog.CategoryFilter;

import events.ServiceFlag;
import events.ResourceUrlUpdated;

public final class Filter2 implements io.reactivex.functions.Predicate {

    public final int kind;

    public Filter2(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 1 lands in the default branch, so this instance tests ResourceUrlUpdated values.
     */
    public static final Filter2 SUBSCRIBED_FILTER = new Filter2(1);
    public static final Filter2 OPTED_IN_FILTER = new Filter2(0);

    @Override
    public final boolean test(Object obj) {
        switch(kind) {
            case 0:
                ServiceFlag serviceFlag = (ServiceFlag) obj;
                Intrinsics.checkNotNullParameter(serviceFlag, "it");
                return serviceFlag.flag;

            default:
                ResourceUrlUpdated resourceUrlUpdated = (ResourceUrlUpdated) obj;
                Intrinsics.checkNotNullParameter(resourceUrlUpdated, "it");
                return Intrinsics.areEqual(resourceUrlUpdated.serviceName, CategoryFilter.ALL.name);
        }
    }
}
