/*
 * Refetches every service's subscriptions and rewrites the local table; it is the callable behind
 * SubscriptionManager.observeSubscriptions. Each service is handled on its own, so a failing
 * request or parse is logged and leaves that service's stored rows untouched. Afterwards the
 * before and after tables drive updateIxnoTorState and a SubscriptionsLoadedAction posted to the
 * main handler, and the fresh list is the result.
 */
package app.subscription;


import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.content.NdRequest;

import device.DeviceUtils;

import ixnotor.IxnoTorSubscription;

import logging.Logger2;

public final class SubscriptionSyncTask implements Callable {
    public static final SubscriptionSyncTask INSTANCE = new SubscriptionSyncTask();

    @Override
    public final Object call() {
        SubscriptionDao subscriptionDao = SubscriptionManager.dao;
        DeviceUtils.getMainHandler().post(StatusRunnable.INSTANCE);
        // Snapshot taken before any service is touched.
        List<IxnoTorSubscription> loadSubscriptions = SubscriptionManager.loadSubscriptions();

        for (Service service : (ArrayList<Service>) (ArrayList) SubscriptionManager.repo.getAllServices()) {
            try {
                List<IxnoTorSubscription> arrayList = new ArrayList();

                NdRequest ndRequest = new NdRequest("get-subscriptions", false);
                ndRequest.extraXml = "<subscription-type>All</subscription-type>";

                ndRequest.rootElement.getChild("subscription")
                        .setStartElementListener(new SubscriptionItemListener(service, arrayList));

                ndRequest.sendRequestWithTimeouts(service, null, 3000, 30000);

                // Delete then save replaces rather than merges, so subscriptions gone on the
                // server disappear locally.
                SubscriptionManager.dao.deleteForService(service);

                SubscriptionManager.dao.saveSubscriptions(arrayList);

            } catch (Exception e) {
                Logger2.Tree tree = Logger2.tree;
                tree.tag("IxnoTor");
                tree.error(e);
            }
        }

        List<IxnoTorSubscription> loadSubscriptions2 = SubscriptionManager.loadSubscriptions();

        SubscriptionManager.updateIxnoTorState(loadSubscriptions, loadSubscriptions2);

        DeviceUtils.getMainHandler().post(new SubscriptionsLoadedAction(loadSubscriptions2));

        return loadSubscriptions2;
    }
}
