/*
 * Runs with the store's SkuDetails answer and prices each product whose productId matches a sku.
 * It then rebuilds the view model's bundle rows and posts them, wrapped in the state this load
 * began with.
 */
package app.bundles2

import app.core.Resource
import com.android.billingclient.api.SkuDetails
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.iap.IapProduct
import io.reactivex.functions.Consumer

/**
 * Gives the single-issue products the store's prices, then posts the payment option rows built
 * from the bundles and products.
 */
internal class ProductsLoadedCallback(
    private val response: GetIssuesResponse?,
    private val bundles: List<Bundle>,
    private val viewModel: BundleIssuesViewModel,
    private val products: List<IapProduct>?,
    private val state: Resource<List<Bundle>>
) : Consumer<List<SkuDetails>> {
    override fun accept(details: List<SkuDetails>) {
        // A product with no matching sku keeps its earlier values. A null product list skips the
        // pricing but still posts the rows.
        products?.forEach { product ->
            details.firstOrNull { it.sku == product.productId }?.let { sku ->
                product.price = sku.priceAmountMicros / 1_000_000.0
                product.currency = sku.priceCurrencyCode
                product.description = sku.description
                product.skuInfo?.apply {
                    price = sku.price
                    priceMicros = sku.priceAmountMicros
                    currency = sku.priceCurrencyCode
                }
            }
        }
        // The rows are built from the bundles, the products as priced above and the issues
        // response.
        viewModel.bundleItems.postValue(state.withData(viewModel.buildItems(bundles, products, response)))
    }
}
