package app.premium;

/** An event of the payment screens; the events are the nested classes of PaymentAction. */
public abstract class PurchaseEvent extends PaymentAction {
}
