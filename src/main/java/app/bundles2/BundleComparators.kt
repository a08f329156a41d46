package app.bundles2

import app.payment.PaymentOptionsItemView
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

/** The bundle-per-title rows are ordered as the payment screen orders bundle pairs (by kind). */
typealias NewspaperOrderComparator = app.payment.BundleOrderComparator<Any>

/** Featured bundles: subscriptions before single issues (kind, highest first). */
class BundleOrderComparator : Comparator<Bundle> {
    override fun compare(a: Bundle, b: Bundle): Int = compareValues(b.getKind().ordinal, a.getKind().ordinal)
}

/** Bundles of one group of titles: cheapest first, then by title. */
class PublicationOrderComparator : Comparator<Bundle> {
    override fun compare(a: Bundle, b: Bundle): Int =
        compareValues(a.getTotalPrice(), b.getTotalPrice()).takeIf { it != 0 } ?: compareValues(a.title, b.title)
}

/** Groups of general bundles: the one with the lowest unit price first. */
class MaxPriceComparator : Comparator<PaymentOptionsItemView<*>> {
    override fun compare(a: PaymentOptionsItemView<*>, b: PaymentOptionsItemView<*>): Int =
        compareValues(unitPrice(a), unitPrice(b))

    private fun unitPrice(item: PaymentOptionsItemView<*>): Float? =
        (item as? PaymentOptionsItemView.BundleItem)?.maxPrice?.value?.second
}
