package events;

/** Posted on the event bus: A payment finished, so payment screens refresh their state. */
public final class PaymentEvent {
}
