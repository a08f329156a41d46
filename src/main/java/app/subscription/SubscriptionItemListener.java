/*
 * Serves as the start listener for subscription elements in SubscriptionSyncTask's
 * get-subscriptions parse, filling a list the task owns and then saves.
 */
package app.subscription;

import android.sax.StartElementListener;

import ixnotor.IxnoTorSubscription;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * Adds one IxnoTorSubscription per subscription start element, tagged with this service's
 * name.
 */
public final class SubscriptionItemListener implements StartElementListener {

    public final Service service;
    public final List items;

    @Override
    public final void start(Attributes attributes) {
        Service service = this.service;
        // item-id must be a decimal long; a missing or bad value throws NumberFormatException,
        // which ends that service's sync before its stored rows are replaced.
        this.items.add(new IxnoTorSubscription(Long.parseLong(attributes.getValue("item-id")), service.getName(), attributes.getValue("cid"), attributes.getValue("title"), attributes.getValue("country"), attributes.getValue("language")));
    }

    public SubscriptionItemListener(Service service, List list) {
        this.service = service;
        this.items = list;
    }
}
