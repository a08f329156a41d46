/*
 * Kotlin one-argument function that maps a Service to its name; updateSummary passes it to
 * joinToString, so the summary is built from service names.
 */
package app.core;

import com.evsanor.pressreader.android.core.Service;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ServiceKeySelector extends Lambda implements Function1 {
    public static final ServiceKeySelector instance = new ServiceKeySelector();

    public ServiceKeySelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Service service = (Service) obj;
        return service.getName();
    }
}
