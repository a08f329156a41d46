/*
 * Models the rows of a payment options list as a sealed hierarchy in which each subclass fixes a
 * view type from 1 to 7 and supplies a title. Rows hold their data as a list: bundle rows pass
 * theirs directly, while single-value rows go through the secondary constructor. Bundle-based rows
 * lazily compute id/price pairs and pick the cheapest with maxByPrice. Equality and hash code
 * depend only on the runtime class, the view type and the items.
 */
package app.payment

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem
import java.util.Collections

sealed class PaymentOptionsItemView<T>(var items: List<T>, val viewType: Int) {

    /**
     * Starts with an empty list and then swaps in an immutable one-element list, so first()
     * returns the single value.
     */
    constructor(item: T, viewType: Int) : this(emptyList(), viewType) {
        items = Collections.singletonList(item)
    }

    // Returns the entry with the lowest price
    fun maxByPrice(map: List<Pair<Int, Float>>): Pair<Int, Float> {
        // Starting at Float.MAX_VALUE makes an empty list return (0, MAX_VALUE). For (1, 5f), (2,
        // 3f), (3, 3f) the result is (2, 3f), because the strict comparison keeps the first of
        // equal lowest prices.
        var max = Pair(0, Float.MAX_VALUE)
        for (p in map) {
            if (max.second > p.second) max = p
        }
        return max
    }

    fun buildPrices(bundles: List<Bundle>): List<Pair<Int, Float>> {
        val prices = ArrayList<Pair<Int, Float>>()
        for (b: Bundle in bundles) {
            val id = b.id.toInt()
            val product = b.iapProduct
            // A linked in-app product's price takes precedence over the bundle's own price.
            val price = if (product != null) {
                product.price.toFloat()
            } else {
                b.price
            }

            prices.add(Pair(id, price))
        }
        return prices
    }

    class BundleItem(
        bundles: List<Bundle>,
        val newspapers: List<HubItem.Newspaper>
    ) : PaymentOptionsItemView<Bundle>(bundles, 1) {
        /**
         * lazy: the pairs and the cheapest entry are computed on the first .value access and then
         * reused.
         */
        val prices = lazy { buildPrices(bundles) }
        override val title: Any
            get() = first().title
        val maxPrice = lazy { prices.value.let { maxByPrice(it) } }
    }

    class BundleListItem(
        bundles: List<Pair<Bundle, NewspaperBundleInfo>>,
        val newspapers: List<HubItem.Newspaper>
    ) : PaymentOptionsItemView<Pair<Bundle, NewspaperBundleInfo>>(bundles, 2) {
        override val title: Any
            get() = first().first.title
        val prices = lazy {
            val list = ArrayList<Pair<Int, Float>>()
            // Unlike buildPrices, the entries are first sorted with PriceComparator, and the
            // fallback price comes from the NewspaperBundleInfo, not from the Bundle.
            for (p in bundles.sortedWith(PriceComparator())) {
                val id = p.first.id.toInt()
                val product = p.first.iapProduct
                val price = if (product != null) {
                    product.price.toFloat()
                } else {
                    p.second.price
                }

                list.add(Pair(id, price))
            }
            list
        }

        val maxPrice = lazy { prices.value.let { maxByPrice(it) } }
    }

    class NewspaperItem(
        bundles: List<Bundle>,
        val newspapers: List<HubItem.Newspaper>
    ) : PaymentOptionsItemView<Bundle>(bundles, 3) {
        override val title: Any
            get() = first().title

        val prices = lazy { buildPrices(bundles) }
        val maxPrice = lazy { prices.value.let { maxByPrice(it) } }
    }

    class NewspaperBundleItem(
        bundleInfo: NewspaperBundleInfo,
        val bundle: Bundle,
        val available: Boolean
    ) : PaymentOptionsItemView<NewspaperBundleInfo>(bundleInfo, 4) {
        override val title: Any
            get() = first().title
    }

    /**
     * Footer and restore rows carry a fixed marker string, and their title is the view type
     * number, 5 or 6.
     */
    class FooterItem: PaymentOptionsItemView<String>("FooterItemView", 5) {
        override val title: Any
            get() = viewType
    }

    class RestorePurchasesItem: PaymentOptionsItemView<String>("RestorePurchasesItemView", 6) {
        override val title: Any
            get() = viewType
    }

    class IapProductItem(singleIapProduct: IapProduct, val issues: GetIssuesResponse?, val restorable: Boolean)
        : PaymentOptionsItemView<IapProduct>(singleIapProduct, 7) {
        override val title: Any
            get() = first().title ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means different subclasses never match, even when their items
        // are equal.
        if (other?.javaClass != javaClass) return false

        other as PaymentOptionsItemView<*>

        if (viewType != other.viewType) return false
        if (items != other.items) return false

        return true
    }

    /**
     * Matches equals: the same view type and items always give the same hash.
     */
    override fun hashCode(): Int = viewType * 31 + items.hashCode()

    /**
     * Throws NoSuchElementException when items is empty.
     */
    fun first(): T = items.first()
    abstract val title: Any
}
