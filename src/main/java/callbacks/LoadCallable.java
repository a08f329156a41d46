/*
 * Performs one of three loads chosen by a type code: hotzone details for a service, the catalog
 * for a service, or the subscription state for an order. The source object's type must match the
 * code, because each branch casts it without checking.
 */
package callbacks;

import catalog.Publication;
import catalog.CatalogRequest;

import com.evsanor.pressreader.android.core.Service;

import app.core.OrderHelper;
import app.core.SubscriptionState;

import hotzone.HotzoneDetails;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.content.NdRequest;
import app.content.SubscriptionApi;

import app.auth.register.ElementTextListener;
import app.auth.register.FieldTextListener;

public final class LoadCallable implements Callable {
    public final Object source;
    public final int type;

    public LoadCallable(Object obj, int i) {
        this.type = i;
        this.source = obj;
    }

    @Override
    public final Object call() throws Exception {
        int i = this.type;
        Object obj = this.source;
        switch (i) {
            case 0:
                Service service = (Service) obj;
                HotzoneDetails hotzoneDetails = new HotzoneDetails();
                // The three listeners write the brought-to-you, sponsored-by and hotzone-name
                // texts into the same details object that is returned once the request has been
                // sent.
                NdRequest ndRequest = new NdRequest("get-hotzone-info", false);
                ndRequest.responseElement.getChild("brought-to-you-message").setEndTextElementListener(new ElementTextListener(hotzoneDetails, 3));
                ndRequest.responseElement.getChild("sponsored-by-message").setEndTextElementListener(new TextElementListener2(hotzoneDetails, 0));
                ndRequest.responseElement.getChild("hotzone-name").setEndTextElementListener(new FieldTextListener(hotzoneDetails, 3));
                ndRequest.sendRequest(service, null);
                return hotzoneDetails;
            case 1:
                Service service2 = (Service) obj;
                Intrinsics.checkNotNullParameter(service2, "$service");
                // blockingGet makes the calling thread wait for the catalog fetch to finish, and
                // rethrows any error from the fetch.
                return CatalogRequest.fetch(service2, false).blockingGet();
            default:
                OrderHelper orderHelper = (OrderHelper) obj;
                OrderHelper.OrderState orderState = orderHelper.orderState;
                Service service3 = orderState.service;
                SubscriptionState subscriptionState;
                if (service3 == null) {
                    // No service chosen yet: pick one from the publication's catalog first.
                    Publication catalog = orderHelper.cacheManager.findPublication(null, orderState.code);
                    OrderHelper.selectService(catalog, catalog.getServices().size() == 1 ? (Service) catalog.getServices().get(0) : null,
                            new ArrayList<>(), orderHelper.orderState);
                    subscriptionState = SubscriptionApi.loadSubscription(orderHelper.orderState.service);
                } else {
                    // When a service is already set, a cached edition is reused, and the
                    // subscription is loaded only when none is cached.
                    subscriptionState = orderState.edition;
                    if (subscriptionState == null) {
                        subscriptionState = SubscriptionApi.loadSubscription(service3);
                    }
                }
                return subscriptionState;
        }
    }
}
