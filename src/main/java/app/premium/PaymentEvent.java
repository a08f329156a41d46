package app.premium;

/** The payment screens' events under the name the view model's callbacks use (see PaymentAction). */
public abstract class PaymentEvent extends PurchaseEvent {
}
