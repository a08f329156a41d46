package app.state

import app.core.OrderHelper

/** Keeps the order the order screen started last (its cid, issue date and service). */
class OrderStateProvider {
    var state: OrderHelper.OrderState? = null
}
