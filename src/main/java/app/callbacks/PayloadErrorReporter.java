/*
 * Bridges two callback interfaces to one target and argument pair.
 */
package app.callbacks;

import a6.a_2;

import android.content.Context;

import bo.app.h4_2;

import f8.e_2;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import v5.c_2;

public final class PayloadErrorReporter implements e_2, a_2.a_3 {
    public final Object target;
    public final Object argument;

    public PayloadErrorReporter(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object b() {
        y5.n_2 payloadSink = (y5.n_2) this.target;
        Map map = (Map) this.argument;
        Objects.requireNonNull(payloadSink);
        // Reports each map entry with its Integer value, the INVALID_PAYLOD code and its key
        // string; an empty map reports nothing, and b always returns null.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            payloadSink.i.c(((Integer) entry.getValue()).intValue(), c_2.b_2.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Forwards the context, the list and the success result to h4_2.b.
        h4_2.b((Context) this.target, (List) this.argument, (Void) obj);
    }
}
