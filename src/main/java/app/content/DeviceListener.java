/*
 * A SAX start-element callback that turns each device element's attributes into an AccountDevice
 * and adds it to the request's device list.
 */
package app.content;

import android.sax.StartElementListener;

import account.AccountDevice;

import org.xml.sax.Attributes;

public final class DeviceListener implements StartElementListener {
    public final NdRequest request;

    public DeviceListener(NdRequest xmlRequest) {
        this.request = xmlRequest;
    }

    @Override // android.sax.StartElementListener
    public final void start(Attributes attributes) {
        // Both timestamps must be integer strings, because a missing or non-numeric value makes
        // parseInt throw.
        this.request.devices.add(new AccountDevice(attributes.getValue("activation-number"), attributes.getValue("client-number"), attributes.getValue("client-name"), Integer.parseInt(attributes.getValue("last-active-at")), Integer.parseInt(attributes.getValue("created-at"))));
    }
}
