package app.payment

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo

/** A title's bundles, cheapest first: the store price when the bundle has a store product, else the title's price. */
class PriceComparator : Comparator<Pair<Bundle, NewspaperBundleInfo>> {
    override fun compare(a: Pair<Bundle, NewspaperBundleInfo>, b: Pair<Bundle, NewspaperBundleInfo>): Int =
        compareValues(price(a), price(b))

    private fun price(pair: Pair<Bundle, NewspaperBundleInfo>): Float =
        pair.first.iapProduct?.price?.toFloat() ?: pair.second.price
}
