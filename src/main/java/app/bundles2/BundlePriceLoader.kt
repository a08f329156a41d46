package app.bundles2

import app.billing.BillingService
import app.di2.AppContainer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import io.reactivex.Single

/** Asks the store for the prices of the single-issue products (none when no store answers). */
object BundlePriceLoader {
    private val billing: BillingService by lazy { BillingService(AppContainer.getInstance().appContext) }

    @JvmStatic
    fun load(productIds: List<String>): Single<List<SkuDetails>> =
        billing.querySkuDetails(productIds, BillingClient.SkuType.INAPP)
}
