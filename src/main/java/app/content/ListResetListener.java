/*
 * A SAX start-element callback that clears the request's error code, error message and device
 * list. Each matching element therefore starts a fresh result instead of adding to an earlier one.
 */
package app.content;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class ListResetListener implements StartElementListener {
    public final NdRequest request;

    public ListResetListener(NdRequest xmlRequest) {
        this.request = xmlRequest;
    }

    @Override // android.sax.StartElementListener
    public final void start(Attributes attributes) {
        this.request.errorCode = 0;
        this.request.errorMessage = null;
        this.request.devices.clear();
    }
}
