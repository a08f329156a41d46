/*
 * Receives bus events and forwards each one whose category is non-null, is not "crash", and whose
 * name is not in b_2.a to the registrar's sink under code 3, as a bundle of name,
 * timestampInMillis and the nested params bundle.
 */
package analytics2;

import android.os.Bundle;

import analytics2.b_2;

public final class EventLogger implements z7.a_2.a_3 {

    public final EventLoggerRegistrar registrar;

    public EventLogger(EventLoggerRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final void a(String category, String name, Bundle params, long timestamp) {
        if (category != null) {
            if (!category.equals("crash") && !b_2.a.contains(name)) {
                Bundle eventBundle = new Bundle();
                eventBundle.putString("name", name);
                eventBundle.putLong("timestampInMillis", timestamp);
                eventBundle.putBundle("params", params);
                ((ma.d_2)this.registrar.sink).a(3, eventBundle);
            }
        }
    }
}
