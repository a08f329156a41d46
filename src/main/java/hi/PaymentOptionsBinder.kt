/*
 * Builds the text and click listeners for payment-option buttons, and holds what every row shares:
 * the currency, a date format, a cover loader and an optional listener. bindBundleButtons fills a
 * bundle cell's whole button stack in period order, while bindButton fills a single button. Both
 * pass their price through formatPriceLabel, which wraps it in a per-period template and appends
 * the text from formatSavings. The listeners attached to the buttons are built with this binder.
 */
package hi

import app.util.AppModule
import android.content.Context
import android.view.View
import com.google.android.material.button.MaterialButton
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import app.core.Period
import app.onboarding3.CoverImageLoader
import java.text.SimpleDateFormat
import java.util.Locale

class PaymentOptionsBinder(
    var currency: String,
) {
    val dateFormat = SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault())
    val helper = CoverImageLoader()
    /**
     * The listener is null until the owner assigns one.
     */
    var listener: PaymentOptionsListener? = null

    fun bindBundleButtons(
        bundles: List<Bundle>,
        prices: List<Pair<Int, Float>>,
        maxPrice: Pair<Int, Float>,
        holder: PaymentOptionsAdapter.BundleViewHolder,
        context: Context
    ) {
        holder.populateButtons(bundles.size)
        // The bundles are sorted by purchase period, but prices is still read by loop position, so
        // prices must have at least bundles.size entries.
        val items = bundles.sortedWith(BundleTypeComparator())
        repeat(holder.purchaseButtons.childCount) {
            val bundle = items[it]
            val price = prices[it]
            val currencyCode =
                bundle.iapProduct?.currency
                    ?: bundle.getCurrency()
            val savings = formatSavings(context, price, maxPrice, currencyCode)
            (holder.purchaseButtons.getChildAt(it) as MaterialButton).apply {
                visibility = View.VISIBLE
                // The price text falls back in order: the IAP product's formatted price, then the
                // bundle's displayPrice, then the bundle's raw price formatted with its currency.
                val price = this.context.run {
                    bundle.iapProduct?.let{iapProduct ->
                        AppModule.formatCurrency(iapProduct.price, iapProduct.currency)
                    }
                        ?: bundle.displayPrice
                        ?: AppModule.formatPrice(bundle.getPrice(), bundle.getCurrency())
                }
                text = formatPriceLabel(this.context, bundle, price, savings)
                setOnClickListener(BundleClickListener(this@PaymentOptionsBinder, bundle, 1))
            }
        }
    }

    /**
     * When includePeriod is true, the text is the full period label with savings. When it is
     * false, the text is the bare price and savings is ignored. Unlike bindBundleButtons, there is
     * no displayPrice step, and the fallback price comes from info.price.
     */
    fun bindButton(button: MaterialButton, bundle: Bundle, info: NewspaperBundleInfo, includePeriod: Boolean, savings: String) {
        button.apply {
            visibility = View.VISIBLE
            val price = if (includePeriod) {
                button.context.run {
                    val price = bundle.iapProduct?.let {
                        AppModule.formatCurrency(it.price, it.currency)
                    }
                            ?: AppModule.formatPrice(info.price, bundle.getCurrency())
                    formatPriceLabel(context, bundle, price, savings)
                }
            } else {
                bundle.iapProduct?.let{iapProduct ->
                    AppModule.formatCurrency(iapProduct.price, iapProduct.currency)
                }
                        ?: AppModule.formatPrice(info.price, bundle.getCurrency())
            }
            text = price
            setOnClickListener(BundlePurchaseListener(this@PaymentOptionsBinder, info, bundle))
        }
    }

    /**
     * The period's template receives the price through String.format with Locale.US, and periods
     * without a template use "%s", which gives just the price. For a template of the form "%s /
     * week", with price "9.99" and savings "Save 2", the result is "9.99 / week Save 2". An empty
     * savings string appends nothing, not even a space.
     */
    fun formatPriceLabel(context: Context, bundle: Bundle, price: String, savings: String): String {
        val item = when (bundle.getPurchasePeriod()) {
            Period.Months -> context.resources.getString(R.string.bundle_price_per_amount_months).format("%s", bundle.periodCount)
            Period.BiYearly -> context.resources.getString(R.string.bundle_price_per_bi_year)
            Period.Yearly -> context.resources.getString(R.string.bundle_price_per_year)
            Period.HalfYearly -> context.resources.getString(R.string.bundle_price_per_half_year)
            Period.Quarterly -> context.resources.getString(R.string.bundle_price_per_quarter)
            Period.Monthly -> context.resources.getString(R.string.bundle_price_per_month)
            Period.BiWeekly -> context.resources.getString(R.string.bundle_price_per_bi_week)
            Period.Weekly -> context.resources.getString(R.string.bundle_price_per_week)
            else -> "%s"
        }
        return String.format(Locale.US, item, price) + if (savings.isNotEmpty()) " $savings" else savings
    }

    // Returns the localized "save" label, or an empty string when there is nothing to save
    fun formatSavings(context: Context, price: Pair<Int, Float>, maxPrice: Pair<Int, Float>, currencyCode: String): String {
        // Example: with maxPrice (1, 10f) and price (12, 100f), units is 12 and 10 × 12 − 100 = 20
        // > 0, so save = 10 × 12 − 100 = 20. With equal pairs units is 0 and the check gives
        // 0 − 10 ≤ 0, so the result is "".
        val units = if (price == maxPrice) 0f else price.first.toFloat()
        val save = if (maxPrice.second * units - price.second <= 0f) -1f
            else maxPrice.second * price.first.toFloat() - price.second
        // The saved amount is formatted for the default locale, while the surrounding "save"
        // template is formatted with Locale.US.
        return if (save > 0f) String.format(Locale.US, context.resources.getString(R.string.bundle_price_save), AppModule.formatAmount(save, currencyCode, Locale.getDefault())) else ""
    }

    /**
     * Implementers also act as the CoverImageLoader's image renderer.
     */
    interface PaymentOptionsListener : CoverImageLoader.ImageRenderer {
        fun onRestorePurchases()
        fun onProductSelected(product: IapProduct)
        fun onBundleSelected(bundle: Bundle)
        fun onNewspaperBundleSelected(info: NewspaperBundleInfo, bundle: Bundle)
    }

    // Orders bundles by purchase period, highest ordinal first
    class BundleTypeComparator() : Comparator<Bundle> {
        /**
         * Passing b before a reverses the natural order. Because sortedWith is stable, bundles
         * with equal periods keep their input order.
         */
        override fun compare(a: Bundle, b: Bundle): Int {
            return compareValues(
                    b.getPurchasePeriod().ordinal,
                    a.getPurchasePeriod().ordinal
            )
        }
    }
}
