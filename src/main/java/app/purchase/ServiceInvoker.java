package app.purchase;

import com.evsanor.pressreader.android.core.Service;

import app.premium.PurchaseEvent;

public final class ServiceInvoker extends eq.k_2 implements dq.l_2 {
    public final PurchaseEvent.SelectService callback;

    public ServiceInvoker(PurchaseEvent.SelectService callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        Service service = (Service) o;
        eq.i.f(service, "service");
        this.callback.onServiceSelected.invoke(service);
        return rp.m_2.a;
    }
}
