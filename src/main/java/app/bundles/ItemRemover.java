/*
 * Removes a user bundle from a loader's newspaper list when run as an RxJava Action. It rebuilds
 * the list without the entries whose id equals position and publishes it through the loader's
 * newspapersState relay, keeping the resource's other state through withData. Nothing happens when
 * the loader's current service is no longer the one this action was made for.
 */
package app.bundles;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

import app.util.FlowUtils;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.core.Resource;

import com.evsanor.pressreader.android.core.catalog.bundles.UserBundle;

public final class ItemRemover implements Action {
    public final Service service;
    public final BundleCatalogLoader owner;
    public final int position;

    @Override
    public final void run() {
        Service service = this.service;
        BundleCatalogLoader bundleCatalogLoader = this.owner;
        int n = this.position;
        Intrinsics.checkNotNullParameter(service, "$service");
        Intrinsics.checkNotNullParameter(bundleCatalogLoader, "this$0");
        // Comparing services stops a removal that finishes after a service switch from editing the
        // new service's list.
        if (Intrinsics.areEqual(service, bundleCatalogLoader.currentService)) {
            Iterable bundleResources = (List) FlowUtils.dataOrNull((Resource) bundleCatalogLoader.newspapersState.getValue());
            ArrayList list;
            if (bundleResources != null) {
                list = new ArrayList<>();
                for (Object item : bundleResources) {
                    if (((UserBundle) item).id != n) {
                        list.add(item);
                    }
                }
            } else {
                // With no current data, withData(null) is published rather than an empty list.
                list = null;
            }

            Resource<List<UserBundle>> current = (Resource<List<UserBundle>>) bundleCatalogLoader.newspapersState.getValue();
            // The state is read a second time here, and a null state means nothing is published.
            if (current != null) {
                bundleCatalogLoader.newspapersState.accept(current.withData(list));
            }
        }
    }

    public ItemRemover(Service service, BundleCatalogLoader owner, int position) {
        this.service = service;
        this.owner = owner;
        this.position = position;
    }
}
