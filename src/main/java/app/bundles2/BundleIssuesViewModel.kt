/*
 * Builds the list of payment options shown for bundles and single issues, and publishes it through
 * bundleItems. observeSubscriptions starts three kinds of loads: latest issues per cid, the bundle
 * catalog and all publications. Each load's callback stores its resource and calls updateItems.
 * updateItems waits until none of them is loading, then filters the catalog against the issue
 * response's in-app products and either loads prices first or posts buildItems directly.
 * paymentOptions must be set before observeSubscriptions, because the cids and issue date are
 * taken from it.
 */
package app.bundles2

import app.bundles.BundleCatalogLoader
import app.content.TrialEligibilityLoader
import app.core.ResourceReader
import app.core.Resource
import app.catalog.LatestIssuesRepository
import app.catalog.NewspaperCache
import app.payment.PaymentOptionsItemView
import app.payment.PaymentOptionsItemView.BundleItem
import app.payment.PaymentOptionsItemView.BundleListItem
import app.payment.PaymentOptionsItemView.FooterItem
import app.payment.PaymentOptionsItemView.IapProductItem
import app.payment.PaymentOptionsItemView.NewspaperBundleItem
import app.payment.PaymentOptionsItemView.NewspaperItem
import app.payment.PaymentOptionsItemView.RestorePurchasesItem
import app.premium.PaymentViewModel
import app.purchase2.InAppPurchaseRequests
import app.util.isError
import app.util.isFinished
import app.util.isLoading
import androidx.lifecycle.MutableLiveData
import catalog.FilterFactory
import catalog.Publication
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem
import services.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.repositories.IssueRepository
import app.repositories.SubscriptionsRepository
import profile.UserProfileRepository
import app.billing.BillingService
import config.AppConfiguration
import config.AppContext
import java.util.Date

/**
 * Part 1 – Loading Bundles and Publications
 * Initiates loading and stores resource data for bundles and issues provided
 *
 * Part 2 – Grouping and Sorting
 * Groups fetched bundles and returns a complete list of items for display
 *
 * Part 3 – Handling the Result
 * The resulting bundle items combined with issues is posted to [bundleItems]
 */
internal class BundleIssuesViewModel(
    private val bundleRepository: BundleCatalogLoader,
    resourcesManager: ResourceReader,
    issueRepository: IssueRepository,
    subscriptionsRepository: SubscriptionsRepository,
    userProfileRepository: UserProfileRepository,
    billingService: BillingService,
    trialEligibilityService: TrialEligibilityLoader,
    appConfiguration: AppConfiguration,
    inAppDataSource: InAppPurchaseRequests,
    userSettings: AppContext
) : PaymentViewModel(
    issueRepository,
    subscriptionsRepository,
    userProfileRepository,
    billingService,
    trialEligibilityService,
    appConfiguration,
    inAppDataSource,
    resourcesManager,
    userSettings
) {

    /**
     * Holds the bundle-catalog subscription and the price-loading subscriptions; all of them are
     * disposed in onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept so the next observeSubscriptions can remove the previous catalog subscription, and
     * CompositeDisposable.remove also disposes it, leaving one catalog listener at a time.
     */
    private var bundlesSubscription: Disposable? = null

    var paymentOptions: BundlePaymentOptions? = null

    /**
     * Per-cid latest-issue resources, keyed by cid in insertion order; updateItems treats any
     * LoadingState entry as not ready.
     */
    private var bundleStates = LinkedHashMap<String, Resource<List<Publication>>>()
    /**
     * Starts as LoadingState, so updateItems posts nothing until observeSubscriptions has replaced
     * it with the loader's result.
     */
    private var issuesState: Resource<List<Publication>>? = Resource.LoadingState()

    private val loader: NewspaperCache = NewspaperCache()
    private val issueCache = LatestIssuesRepository(
        resourcesManager.getIntResource(
            R.integer.publications_latest_issues_count
        ),
        2
    )

    /**
     * Receives EmptyState from refresh, or the built item list wrapped with the catalog resource's
     * state through withData.
     */
    val bundleItems = MutableLiveData<Resource<List<PaymentOptionsItemView<*>>>>()
    var selectedCid = MutableLiveData<String>()

    /**
     * Runs only when the catalog, every per-cid issue load and the publications load have all left
     * the loading state, so partial data is never posted.
     */
    fun updateItems() {
        if (!bundleRepository.bundlesState.value.isLoading() &&
            (bundleStates.values.none { it.isLoading() } && !issuesState.isLoading())
        ) {
            val cids = getCids()

            // A catalog with no value yet is treated as an empty success, so the filter below
            // yields an empty list instead of returning.
            val bundles = bundleRepository.bundlesState.value ?: Resource.SuccessState(emptyList(), false)

            val issueResponse = paymentOptions?.getIssueResponse
            // Products with a bundleId are matched to catalog bundles; products without one are
            // offered as single-issue purchases.
            val iapProducts = issueResponse?.products?.filter { it.bundleId != null }
            val noIapProducts = issueResponse?.products?.filter { it.bundleId == null }

            // A bundle with a matching in-app product is always kept and gets that product
            // attached. Hidden bundles without one are dropped. With no cids, only non-store
            // bundles priced above zero remain. Otherwise store or priced bundles must also cover
            // the cids. A null catalog payload returns without posting.
            val allowableBundles = bundles.data?.filter { bundle ->
                iapProducts?.firstOrNull { it.bundleId == bundle.id }?.let {
                    bundle.iapProduct = it
                    true
                } ?: if (!bundle.isHidden) {
                    if (cids.isEmpty()) {
                        !bundle.isStoreBundle && bundle.getTotalPrice() > 0
                    } else {
                        (bundle.isStoreBundle || bundle.getTotalPrice() > 0) && bundle.isOfCids(*cids.toTypedArray())
                    }
                } else {
                    false
                }
            } ?: return

            val iapIds = allowableBundles
                .filter { it.getIapProductId() != null }
                .map { it.getIapProductId() ?: "" }

            // Single-issue product ids already used by an allowable bundle are excluded. For
            // example, ids [a, b] with bundle ids [b] leave [a], which triggers a price load.
            val remappedProductIds = noIapProducts?.map { it.productId } ?: emptyList()
            val filteredProductIds = remappedProductIds.filterNot { iapIds.contains(it) }

            if (filteredProductIds.isNotEmpty()) {
                disposables.add(
                    BundlePriceLoader.load(filteredProductIds)
                        .subscribe(
                            ProductsLoadedCallback(
                                issueResponse,
                                allowableBundles,
                                this@BundleIssuesViewModel,
                                noIapProducts,
                                bundles
                            )
                        )
                )
            } else {
                // No prices to fetch, so the list is built and posted on the spot.
                bundleItems.postValue(bundles.withData(buildItems(allowableBundles, noIapProducts, issueResponse)))
            }
        }
    }

    /**
     * Fills the list section by section: featured bundles, single-issue offers, per-cid newspaper
     * bundles, then general bundles. existingBundles shrinks as each section claims bundles, so no
     * bundle is shown twice.
     */
    fun buildItems(
        bundles: List<Bundle>,
        iapProducts: List<IapProduct>?,
        response: GetIssuesResponse?
    ): List<PaymentOptionsItemView<*>> {
        val existingBundles = bundles.toMutableList()
        val result = mutableListOf<PaymentOptionsItemView<*>>()

        val cids = getCids()
        val dateTime = getIssueDate()

        // Featured, non-store bundles active on the issue date form one NewspaperItem, and the
        // requested cids are moved to the front of its publication list.
        existingBundles.filter { !it.isStoreBundle && it.isFeatured && it.isActiveOn(dateTime) }
            .sortedWith(BundleOrderComparator())
            .also {
                if (it.isNotEmpty()) {
                    val newspapers = toNewspapers(issuesState?.data.orEmpty(), cids, dateTime)
                    result.add(NewspaperItem(it, newspapers))

                    existingBundles.removeAll(it)
                }
            }

        if (paymentOptions?.notAllowBuyingSingleIssue != true) {
            // Separate in-app products take priority. Store single-issue bundles are used only
            // when there are no such products and the response has a cid.
            if (!iapProducts.isNullOrEmpty()) {
                iapProducts.forEach {
                    result.add(IapProductItem(it, response, paymentOptions?.showSingleIssueAsLatest
                        ?: false))
                }
            } else {
                paymentOptions?.getIssueResponse?.getCid()?.let { initialCid ->
                    val mainIssueDate = getIssueDate()
                    existingBundles.filter {
                        it.isStoreBundle && it.hasSingleIssue()
                    }.forEach {
                        val bundleItem = it.newspapers.firstOrNull { bi -> bi.cid == initialCid }
                            ?: return@forEach

                        val date = mainIssueDate

                        // A bundle entry whose date differs from the issue date is shown as a copy
                        // carrying the issue date, so the shared catalog entry keeps its own date.
                        if (bundleItem.date != date && date != null) {
                            result.add(
                                NewspaperBundleItem(
                                    bundleItem.copy().also { b -> b.date = date },
                                    it,
                                    paymentOptions?.showSingleIssueAsLatest ?: false
                                )
                            )
                        } else {
                            result.add(
                                NewspaperBundleItem(
                                    bundleItem,
                                    it,
                                    paymentOptions?.showSingleIssueAsLatest ?: false
                                )
                            )
                        }
                        if (existingBundles.remove(it)) {
                            return@forEach
                        }
                    }
                }
            }
        }

        // Process newspaper-bundles
        cids.forEach { cid ->
            val issues = bundleStates[cid]?.data
            // A cid with no loaded issues gets no BundleListItem, and its matching bundles stay
            // available for the general section.
            if (!issues.isNullOrEmpty()) {
                existingBundles.filter { bundle ->
                    // To be considered a newspaper-bundle, a bundle should fulfill the following conditions:
                    // 1. It should be active on the issue date
                    // 2. A store bundle must not be a single-issue bundle
                    // 3. Any other bundle must contain exactly one publication
                    // 4. It should contain the needed publication id or all publications
                    bundle.isActiveOn(dateTime) &&
                            ((bundle.isStoreBundle && !bundle.hasSingleIssue()) || (!bundle.isStoreBundle && bundle.getCidList().size == 1)) &&
                            bundle.newspapers.any { r -> r.cid == cid || r.cid == "all" }
                }.filter {
                    // The entry for the cid, or the "all" entry, must have a positive price, or
                    // else the bundle's total price must be positive.
                    val info = it.newspapers.firstOrNull { b -> b.cid == cid || b.cid == "all" }
                    val price = info?.price ?: .0f
                    price > 0 || it.getTotalPrice() > 0
                }.mapNotNull {
                    val info = it.newspapers.firstOrNull { b -> b.cid == cid || b.cid == "all" }
                    val price = info?.price ?: .0f
                    // Non-store bundles with a free entry show the bundle total on that entry.
                    // This changes the catalog object itself, not a copy.
                    if (!it.isStoreBundle && price <= 0) {
                        info?.price = it.getTotalPrice()
                    }
                    // Claimed here so the general section below skips this bundle.
                    existingBundles.remove(it)

                    if (info != null) {
                        Pair(it, info)
                    } else {
                        null
                    }
                }
                    .sortedWith(NewspaperOrderComparator())
                    .also { bundles ->
                        if (bundles.isNotEmpty()) {
                            // No cids or date are passed, so the issues keep their loaded order
                            // and dates.
                            val newspapers = toNewspapers(issues, null, null)
                            result.add(BundleListItem(bundles, newspapers))
                        }
                    }
            }
        }

        // Add general bundles
        val gCids = getCids()
        val gDateTime = getIssueDate()
        val generalItems = mutableListOf<PaymentOptionsItemView<*>>()
        // The remaining non-store active bundles are grouped by identical cid lists, and each
        // group becomes one BundleItem.
        existingBundles.filter {
            !it.isStoreBundle && it.isActiveOn(getIssueDate())
        }.groupBy {
            it.getCidList().toList()
        }.forEach { (_, generalBundles) ->
            generalBundles.sortedWith(PublicationOrderComparator())
                .also {
                    // Publications are taken from the group's first bundle before sorting, with
                    // the requested cids moved to the front and re-dated.
                    val newspapers = toNewspapers(generalBundles.first().publications, gCids, gDateTime)
                    generalItems.add(BundleItem(it, newspapers))

                    existingBundles.removeAll(generalBundles)
                }
        }

        // Only the group items are ordered by MaxPriceComparator; the earlier sections keep their
        // positions.
        if (generalItems.size > 1) {
            generalItems.sortWith(MaxPriceComparator())
        }
        result.addAll(generalItems)

        // The restore and footer rows are added only when there is at least one option, so an
        // empty result stays empty.
        if (result.isNotEmpty()) {
            result.add(RestorePurchasesItem())
            result.add(FooterItem())
        }

        return result
    }

    /**
     * Entries whose cid is in list2 are inserted at the front in their list1 order, and the rest
     * are appended. For example, list1 [A,B,C] with list2 [C,A] gives [A,C,B]. When date is
     * non-null, promoted entries with a different date are cloned and re-dated.
     */
    fun toNewspapers(list1: List<Publication>, list2: List<String>?, date: Date?): List<HubItem.Newspaper> {
        val newspapers = mutableListOf<HubItem.Newspaper>()
        var position = 0
        list1.forEach {
            if (list2?.contains(it.cid) == true) {
                var newspaper = it
                if (date != null && it.date != date) {
                    newspaper = it.clone() as Publication
                    newspaper.date = date
                }
                newspapers.add(position, HubItem.Newspaper(newspaper))
                position++
            } else {
                newspapers.add(HubItem.Newspaper(it))
            }
        }
        return newspapers
    }

    /**
     * An explicit cids list, even an empty one, overrides the single cid of the issue response.
     * With neither, the result is empty.
     */
    private fun getCids(): List<String> =
        if (paymentOptions?.cids == null) {
            paymentOptions?.getIssueResponse?.getCid()?.let { cid ->
                listOf(cid)
            } ?: emptyList()
        } else {
            paymentOptions?.cids ?: emptyList()
        }

    private fun getIssueDate() =
        paymentOptions?.getIssueResponse?.getDate()

    /** Reloading the screen loads the bundles again. */
    override fun reload() = refresh()

    /**
     * Does nothing when there is no current service. Posting EmptyState uses setValue, so this
     * must run on the main thread.
     */
    fun refresh() {
        ServiceLocator.getCurrentService()?.let {
            observeSubscriptions(it)
            bundleRepository.refresh()

            // Once a load has finished, the old items are cleared to EmptyState so the screen does
            // not keep showing stale options while the new loads run.
            if (bundleRepository.bundlesState.value is Resource.EmptyState ||
                bundleStates.values.any {
                    it.isFinished()
                } ||
                issuesState.isFinished()
            ) {
                bundleItems.value = Resource.EmptyState()
            }
        }
    }

    fun observeSubscriptions(service: Service) {
        val filter = FilterFactory.createAllFilter().apply {
            this.service = service
        }

        // Fetch relevant newspapers by their cids
        getCids().forEach {
            // fetchIssues returns the current resource immediately, and its callback later
            // overwrites the entry and rebuilds the list.
            bundleStates[it] = issueCache.fetchIssues(Pair(service, it)) { resource ->
                bundleStates[it] = resource
                updateItems()
            }
        }
        bundlesSubscription?.let { disposables.remove(it) }
        disposables.add(bundleRepository.bundlesState.subscribe(
            {
                updateItems()
            },
            Throwable::printStackTrace
        ).also { bundlesSubscription = it })
        issuesState = loader.load(filter) { resource ->
            issuesState = resource
            updateItems()
        }
    }

    /**
     * Only errored loads are reset. Their cache entries for that cid are removed so fetchIssues
     * starts again instead of returning the cached failure, and refresh then restarts every load.
     */
    fun resetState() {
        bundleStates.entries.forEach {
            if (it.value.isError()) {
                val iterator = issueCache.loadingStates.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (entry.key.second == it.key) {
                        iterator.remove()
                        issueCache.firstPageLoading.remove(entry.key)
                    }
                }
                bundleStates[it.key] = Resource.LoadingState()
            }
        }

        // The publications loader is disposed so the next load starts again.
        if (issuesState is Resource.ErrorState) {
            issuesState = Resource.LoadingState()
            loader.dispose()
        }

        refresh()
    }

    /**
     * Stops every subscription and empties the issue cache, so no callback calls updateItems after
     * the model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        loader.dispose()
        issueCache.clearAll()
    }

    /**
     * cids, when present, replaces the response cid; notAllowBuyingSingleIssue removes every
     * single-issue row; showSingleIssueAsLatest is passed on to those rows.
     */
    data class BundlePaymentOptions(
        val getIssueResponse: GetIssuesResponse?,
        val cids: List<String>?,
        val notAllowBuyingSingleIssue: Boolean,
        val showSingleIssueAsLatest: Boolean
    )

}
