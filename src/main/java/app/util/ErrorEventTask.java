/*
 * Runnable that builds an _err event for appId from params, with origin auto and the current
 * wall-clock time, and logs it through the owner's measurement engine.
 */
package app.util;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzau;

import java.util.Objects;

import clock.SystemTimeClock;

public final class ErrorEventTask implements Runnable {
    public final Bundle params;
    public final String appId;
    public final ServiceRunner owner;

    public ErrorEventTask(ServiceRunner owner, String appId, Bundle params) {
        this.owner = owner;
        this.appId = appId;
        this.params = params;
    }

    @Override
    public final void run() {
        EventUtils measurementService = ((MeasurementEngine) this.owner.engine).utils();
        String str = this.appId;
        Bundle bundle = this.params;
        // The clock is only null-checked; the timestamp itself comes from
        // System.currentTimeMillis.
        Objects.requireNonNull((SystemTimeClock) ((MeasurementEngine) this.owner.engine).clock());
        zzau event = measurementService.createEvent(str, "_err", bundle, "auto", System.currentTimeMillis(), false);
        MeasurementEngine ownerService = (MeasurementEngine) this.owner.engine;
        // A null event from createEvent fails here with the message null reference and is never
        // logged.
        Objects.requireNonNull(event, "null reference");
        ownerService.logEvent(event, this.appId);
    }
}
