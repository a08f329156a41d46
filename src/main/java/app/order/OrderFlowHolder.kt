package app.order

import app.filters.FilterRequestHolder
import app.openflow.PurchaseFlow

/** The order screen's purchase flow while it is resumed (null otherwise): the holder's current request. */
val FilterRequestHolder.current: PurchaseFlow?
    get() = currentRequest as? PurchaseFlow
