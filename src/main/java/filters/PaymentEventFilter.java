package filters;

import app.payment2.PaymentOptionsFragment;
import events.ServicePair;
import io.reactivex.functions.Predicate;

/**
 * Lets through the service change that the payment screen waits for after sending the user to
 * register: a signed-in (registered) service, while the screen is still open.
 */
public final class PaymentEventFilter implements Predicate<ServicePair> {
    public final PaymentOptionsFragment fragment;

    public PaymentEventFilter(PaymentOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(ServicePair pair) {
        return pair.first != null && pair.first.isRegisteredUser() && !fragment.isFinishing();
    }
}
