package app.books;

import ln.q_2;

/**
 * Each constant carries its own q_2 name, so the constant name and that string can differ.
 */
public enum RenewalState {
    @q_2(name = "Unchanged")
    UNCHANGED,
    @q_2(name = "Renewed")
    RENEWED,
    @q_2(name = "GracePeriodAdded")
    GRACE_PERIOD_ADDED,
    @q_2(name = "PurchaseRequired")
    PURCHASE_REQUIRED,
}
