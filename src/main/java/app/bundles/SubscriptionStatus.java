/*
 * Subscription states, such as Active, Canceled, PaymentDeclined and Finished.
 */
package app.bundles;

public enum SubscriptionStatus {
    Unknown,
    Active,
    Canceled,
    PaymentDeclined,
    Finished,
    StoppedByAutoRenew;
}
