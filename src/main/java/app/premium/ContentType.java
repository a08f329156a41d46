package app.premium;

/** What the payment screen sells: the payment options (plans and bundles) or a single issue. */
public enum ContentType {
    PaymentOptions,
    SingleIssue
}
