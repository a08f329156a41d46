/*
 * Renewal outcomes. Moshi reads and writes each constant by the capitalised name in its Json
 * annotation.
 */
package app.books;

import com.squareup.moshi.Json;

public enum RenewalState {
    @Json(name = "Unchanged")
    UNCHANGED,
    @Json(name = "Renewed")
    RENEWED,
    @Json(name = "GracePeriodAdded")
    GRACE_PERIOD_ADDED,
    @Json(name = "PurchaseRequired")
    PURCHASE_REQUIRED,
}
