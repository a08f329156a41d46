/*
 * Runnable that sends a conditional user property to the measurement service held by a
 * ServiceClient. With no service it logs an error and drops the data. Otherwise it sends params,
 * plus payload unless skipPayload is set, then refreshes the connection.
 */
package app.util;

import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzp;

import common.Checks;

public final class ConditionalPropertyTask implements Runnable {
    public final zzab payload;
    public final ServiceClient host;
    public final zzp params;
    public final boolean skipPayload;

    public ConditionalPropertyTask(ServiceClient host, zzp params, boolean skipPayload, zzab payload) {
        this.host = host;
        this.params = params;
        this.skipPayload = skipPayload;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ServiceClient host = this.host;
        MeasurementService service = host.service;
        // With no service nothing is sent and the connection is not refreshed.
        if (service == null) {
            ((MeasurementHub) host.hub).logger().error.log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        Checks.checkNotNull(this.params);
        this.host.sendConditionalProperty(service, this.skipPayload ? null : this.payload, this.params);
        this.host.refreshConnection();
    }
}
