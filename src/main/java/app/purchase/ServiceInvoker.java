/*
 * Adapts a one-argument Kotlin function call to the SelectService event. The argument is cast to
 * Service, checked for null and passed to the event's onServiceSelected callback.
 */
package app.purchase;

import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.evsanor.pressreader.android.core.Service;

import app.premium.PurchaseEvent;

public final class ServiceInvoker extends Lambda implements Function1 {
    public final PurchaseEvent.SelectService callback;

    public ServiceInvoker(PurchaseEvent.SelectService callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        // An argument that is not a Service throws ClassCastException before the callback runs.
        Service service = (Service) o;
        Intrinsics.checkNotNullParameter(service, "service");
        this.callback.onServiceSelected.invoke(service);
        return Unit.INSTANCE;
    }
}
