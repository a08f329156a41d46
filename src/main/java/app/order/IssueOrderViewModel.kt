/*
 * Drives the issue order screen by keeping an OrderModel (chosen title, issue date, service, sub
 * items) and pushing copies of IssueOrderState plus one-shot IssueOrderEffects to the screen.
 * Screen actions come in through the two handleEvent overloads, which change the model and call
 * the update methods. Catalog, access, subscription and favourite work runs on Rx schedulers and
 * returns on the main thread through callback classes that call the hooks near the end. A load
 * goes applyService or loadCatalog, then loadNewspaper, then onNewspaperLoaded, which builds sub
 * items and starts the subscription, access and purchase loads; onCleared releases every
 * disposable.
 */
package app.order

import access.AccessMapper
import actions.SubscriptionLoadedAction
import database.NewspaperProvider as NewspaperAdapter
import adapter.NewspaperUpdateAction
import app.tracking.AnalyticsTracker
import android.text.TextUtils
import api.FavoritesApi
import app.subscription.OrderApi
import balance.OrderRefreshCallback
import app.billing.BillingService
import bus.RxBus
import app.catalog.CatalogLoader as Catalogs
import catalog.NewspaperFilters
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import catalog.Publication as Newspaper
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress.DownloadState
import combiners.AccessCombiner
import config.AppConfiguration as ApplicationConfiguration
import settings.UserSettings
import app.subscription.SubscriptionManager as DownloadHelper
import errors.MastheadErrorConsumer
import failures.AccessErrorConsumer
import favorites.FavoritesLoadedConsumer
import handlers.MastheadUrlConsumer
import callbacks.HotzoneController
import iap.ProductList
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import kotlin.jvm.internal.Ref
import loaders.SubscriptionLoadAction
import services.ServiceLocator
import lookup.NewspaperLookup
import ui.OrderModel
import mvi.BaseViewModel
import pages.PageRange
import app.premium.PurchaseEvent
import app.repositories.IssueRepository
import repository.MastheadErrorHandler
import app.repositories.SubscriptionsRepository
import results.AccessLoadedConsumer
import app.search.SearchResultMapper
import app.core.ServiceManager
import app.core.ReachabilityMonitor as ServiceReachability
import subscribers.PurchaseEventConsumer
import thumbnail.ThumbnailInfo
import title.MastheadImageConsumer
import utils.IssueKeys

class IssueOrderViewModel(
    val serviceReachability: ServiceReachability,
    @JvmField val serviceManager: ServiceManager,
    val subscriptionsRepository: SubscriptionsRepository,
    @JvmField val billingService: BillingService,
    val issueRepository: IssueRepository,
    @JvmField val newspaperAdapter: NewspaperAdapter,
    val hotzoneController: HotzoneController,
    val analyticsTracker: AnalyticsTracker,
    @JvmField val applicationConfiguration: ApplicationConfiguration,
    val userSettings: UserSettings
) : BaseViewModel<IssueOrderEvent, IssueOrderState, IssueOrderEffect>() {

    /**
     * Holds the running setFavorite call. ToggleFavorite disposes it before starting another, so
     * only the latest toggle's answer is delivered.
     */
    var favoriteDisposable: Disposable? = null
    /**
     * Holds the current masthead load. Each LoadMasthead disposes it first, so a slow older load
     * cannot overwrite the newer title or image.
     */
    var mastheadDisposable: Disposable? = null
    /**
     * Holds the purchase-bus listener. subscribeToPurchases replaces it and ToggleFavorite
     * disposes it.
     */
    var billingDisposable: Disposable? = null
    var pendingUpdate: PendingUpdate? = null
    /**
     * Three-valued: null while access is loading, because loadAccessState resets it.
     * updateDownloadState then shows loading and skips the buy or subscribe decision. false makes
     * the button offer a purchase unless the service is a hot-spot or copies were already
     * purchased.
     */
    var purchased: Boolean? = null
    /** Set once the issue's access has been loaded (before the download state is worked out). */
    @JvmField var initialized: Boolean = false
    /**
     * A null value is read as false by updateDownloadState.
     */
    var canSubscribe: Boolean? = null
    /**
     * The in-app products. While this is null, no product can make subscribing possible and no
     * subscription options show.
     */
    var iapProducts: ProductList? = null
    /**
     * Holds the catalog search started by loadNewspaper. Each call disposes the previous search
     * before starting a new one.
     */
    var pendingDownloads: Disposable? = null
    /**
     * Holds the access load, which is replaced on every loadAccessState.
     */
    var loadDisposable: Disposable? = null
    /**
     * Library lookups by cid and issue date. These decide the download state, the thumbnail and
     * whether onIssuesLoaded asks for a download.
     */
    val myLibraryCatalog = ServiceLocator.getInstance().getMyLibraryCatalog()
    /**
     * Int.MAX_VALUE, so the limit in updateSubItems never cuts the other-issues group short.
     */
    val maxSubItems = Int.MAX_VALUE
    /**
     * Favourite loads and account refreshes. This composite is never cleared, only disposed in
     * onCleared.
     */
    val eventsFirst = CompositeDisposable()
    /**
     * Holds only the subscription load: loadSubscriptions clears it, which disposes the previous
     * run, before adding the next one.
     */
    val eventsSecond = CompositeDisposable()
    /** The order's issue dates, loaded a page at a time for (service, cid) (app.home2.DispatchRunnable's reload). */
    @JvmField val rateLimiter = app.catalog.LatestIssuesRepository(31, 2)
    /** The issue-date loads; disposed with the view model. */
    @JvmField val issueDisposables = CompositeDisposable()
    val issueLoading = PageRange(0, 3)
    /**
     * Keys are the cid followed by the date formatted with IssueKeys.dateFormat. A matching key
     * makes updateDownloadState report Cloud for an issue that is not in the library.
     */
    val selectedIssues = HashSet<String>()
    @JvmField var orderModel = OrderModel()
    /** The order's settings as they change (ResponseConsumer kind 3 hands them on). */
    @JvmField val updates: com.jakewharton.rxrelay2.BehaviorRelay<Map<*, *>> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    var defaultCountry: String? = ""
    /** The thumbnail URL base of the order's service (SwitchingConsumer). */
    @JvmField var query: String? = null

    /**
     * Works out the library state of the selected issue, then the main button's action and text
     * and the subscription options, then the final download state. The button and options depend
     * on purchased, canSubscribe and iapProducts, so this must run again whenever an access load,
     * the library or the supplements flag changes.
     */
    fun updateDownloadState() {
        val result = orderModel.mResult
        val selectedDate = result.selectedDate
        // The state is chosen in this order. Without supplements, the issue's library item
        // decides, or a selectedIssues key gives Cloud. With supplements, a missing sub item gives
        // None. Otherwise the selected issue's own library item decides, and an item that is
        // absent or removed gives None.
        var downloadState = run state@{
            // The single-issue check is skipped when supplements are wanted, because then the
            // whole set must be present.
            if (selectedDate != null && !result.withSupplements) {
                val item = myLibraryCatalog.findItem(result.cid, selectedDate.date)
                if (item != null && !item.isRemoved) {
                    return@state when {
                        item.isReady() -> DownloadState.Ready
                        item.isInCloud() -> DownloadState.Cloud
                        else -> DownloadState.Downloading
                    }
                }
                // The same key format as selectedIssues: the cid plus the formatted date of the
                // selected issue.
                if (selectedIssues.contains(orderModel.mResult.cid + IssueKeys.dateFormat.format(orderModel.mResult.selectedDate.date))) {
                    return@state DownloadState.Cloud
                }
            }
            // with supplements every sub item has to be in the library
            if (orderModel.mResult.withSupplements) {
                // Walks every group, so the other-issues group's clones must be in the library as
                // well as the supplements.
                for (group in orderModel.mSubItems) {
                    for (newspaper in group.items) {
                        // A sub item with no latest issue date ends the whole check with None.
                        val latestIssueDate = newspaper.latestIssueDate ?: return@state DownloadState.None
                        val item = myLibraryCatalog.findItem(newspaper.cid, latestIssueDate)
                        if (item != null && !item.isRemoved) {
                            // This only moves on to the next title. The block falls through to the
                            // selected issue's lookup once every item is present.
                            continue
                        }
                        return@state DownloadState.None
                    }
                }
            }
            // With supplements, this is reached only when every sub item is in the library; the
            // selected issue's own item then decides.
            val current = orderModel.mResult
            val currentDate = current.selectedDate
            val item = if (currentDate != null) myLibraryCatalog.findItem(current.cid, currentDate.date) else null
            if (item != null && !item.isRemoved) {
                when {
                    item.isReady() -> DownloadState.Ready
                    item.isInCloud() -> DownloadState.Cloud
                    else -> DownloadState.Downloading
                }
            } else {
                DownloadState.None
            }
        }

        // An issue that is ready, downloading or in the cloud counts as owned, so it gets the Read
        // button whatever its access is.
        val isAvailable = downloadState == DownloadState.Ready
                || downloadState == DownloadState.Downloading
                || downloadState == DownloadState.Cloud
        val issueInfo = orderModel.mResult.issueInfo
        // Any purchased copy keeps the Read action even when purchased is false.
        val isPurchased = issueInfo != null && issueInfo.purchasedCount > 0

        if (isAvailable) {
            mutableState.value = state.value.copy(
                action = IssueAction.Read,
                buttonText = "menu_issue_read",
                actionEnabled = true,
                subscriptionOptionsVisible = false,
                isLoading = false
            )
        } else {
            // The spinner shows only while access is unknown. Until access is known, the button is
            // left as it was.
            mutableState.value = state.value.copy(isLoading = purchased == null)
            if (purchased != null) {
                var canSubscribe = this.canSubscribe ?: false
                val subscriptionOnly = applicationConfiguration.purchase.isSubscriptionOnly
                var productId: String? = null
                // When the app does not sell by subscription only, subscribing also counts as
                // possible if the product list holds a product whose id equals the issue's
                // productId. Example: the issue has productId p1 and the products are [p1, s1],
                // which gives true. A product with a null id never counts.
                if (!subscriptionOnly) {
                    canSubscribe = if (!canSubscribe) {
                        val products = iapProducts
                        if (products != null) {
                            val issueProductId = issueInfo?.productId
                            val product = products.products.firstOrNull { it.productId == issueProductId }
                            product?.productId != null
                        } else {
                            false
                        }
                    } else {
                        true
                    }
                }

                // Read stays the action unless purchased is exactly false, the service is not a
                // hot-spot and no copy is purchased. Then premium mode 0 gives Subscribe, any
                // other mode gives PremiumRead, and no way to subscribe gives BuyIssue. Example:
                // purchased false and canSubscribe false give BuyIssue with order_buy_this_issue.
                var action = IssueAction.Read
                val buttonText: String
                if (purchased == false && !isHotzoneService() && !isPurchased) {
                    if (canSubscribe) {
                        if (applicationConfiguration.premium.mode == 0) {
                            action = IssueAction.Subscribe
                            buttonText = "subscribe_to_read"
                        } else {
                            action = IssueAction.PremiumRead
                            buttonText = "menu_issue_open_with_premium"
                        }
                    } else {
                        action = IssueAction.BuyIssue
                        buttonText = "order_buy_this_issue"
                    }
                } else {
                    buttonText = "menu_issue_read"
                }
                mutableState.value = state.value.copy(
                    action = action,
                    buttonText = buttonText,
                    actionEnabled = true
                )

                // hasProduct is true whenever the issue info names a product id.
                if (issueInfo != null) {
                    productId = issueInfo.productId
                }
                val products = iapProducts
                // hasOffers needs more than one offer: with a single offer it stays false.
                val hasOffers = products != null && products.getOffers().size > 1
                val subscriptionOptionsVisible: Boolean
                // In subscription-only mode, the options show exactly when subscribing is
                // possible. Otherwise they show when subscribing is possible and some product
                // differs from the issue's own, or else when a subscription product exists and
                // there is more than one offer. Example: canSubscribe true with products [p1, s1]
                // and issue product p1 shows them.
                if (subscriptionOnly) {
                    subscriptionOptionsVisible = canSubscribe
                } else {
                    val current = iapProducts
                    if (canSubscribe && current != null && current.products.any { it.productId != productId }) {
                        subscriptionOptionsVisible = true
                    } else {
                        val all = iapProducts
                        subscriptionOptionsVisible = all != null && all.products.any { it.isSubscription } && hasOffers
                    }
                }
                mutableState.value = state.value.copy(
                    hasProduct = productId != null,
                    subscriptionOptionsVisible = subscriptionOptionsVisible
                )
            }
        }

        // This runs after the button logic, so the button follows the library state. The model's
        // downloading flag then overrides what is shown, and an unavailable issue that is not paid
        // for shows None.
        if (orderModel.mIsDownloading) {
            downloadState = DownloadState.Downloading
        } else if (!isAvailable && purchased == false && !isHotzoneService() && !isPurchased) {
            downloadState = DownloadState.None
        }
        mutableState.value = state.value.copy(downloadState = downloadState)
    }

    /**
     * The date strip is pushed only when the selected issue has a date. IssueSelected is emitted
     * for any selected title. Then the install row and the download state are recomputed.
     */
    fun refreshOrderState(refresh: Boolean) {
        val newspaper = orderModel.mSelectedNewspaper
        val selectedDate = orderModel.mResult.selectedDate
        if (selectedDate != null && selectedDate.date != null) {
            mutableState.value = state.value.copy(
                selectedDate = orderModel.mResult.selectedDate.date,
                issueDates = orderModel.mIssueDates,
                dateTitle = newspaper?.getIssueDateTitle(),
                refresh = refresh
            )
        }
        if (newspaper != null) {
            emitEvent(IssueOrderEffect.IssueSelected(newspaper, orderModel.mResult.selectedDate))
        }
        // updateDownloadState runs right after this and sets the action again whenever the issue
        // is available or its access is known.
        updateInstallButton()
        updateDownloadState()
        val relatedServices = orderModel.mRelatedServices
        // The service picker appears only with more than one related service and when the screen
        // has no fixed service.
        if (relatedServices != null && relatedServices.size > 1 && orderModel.mService == null) {
            mutableState.value = state.value.copy(
                services = ServiceSelection(relatedServices, orderModel.mResult.service)
            )
        }
    }

    /**
     * All of these must hold: a service, hot-zone data, a service that offers or is a hot-spot,
     * and a hot-zone controller that is both active and enabled. The effect is emitted before the
     * state carries the hot-zone data.
     */
    fun showHotzone() {
        val service = orderModel.mResult.service
        if (service != null && orderModel.mHotzone != null
            && (service.isHotzoneAvailable || service.isHotzone)
            && hotzoneController.state.isActive() && hotzoneController.state.isEnabled
        ) {
            emitEvent(IssueOrderEffect.ShowHotzone)
            mutableState.value = state.value.copy(hotzone = orderModel.mHotzone)
        }
    }

    /**
     * The install row needs all of these: an inactive hot-zone controller, a title whose latest
     * issue is not installed, and issue info that is paid, available and below
     * appInstall.maxIssueCount purchases. Example: a limit of 3 with 3 purchased hides it.
     */
    fun updateInstallButton() {
        var installVisible: Boolean
        if (!hotzoneController.state.isActive()) {
            val newspaper = orderModel.mSelectedNewspaper
            if (newspaper != null && !newspaper.isLatestInstalled) {
                val service = orderModel.mResult.service
                installVisible = true
                val canInstall = service != null && !service.isHotzone && service.supportsInstall()
                val issueInfo = orderModel.mResult.issueInfo
                if (issueInfo == null || issueInfo.isFree() || !orderModel.mResult.issueInfo.isAvailable
                    || orderModel.mResult.issueInfo.purchasedCount >= applicationConfiguration.appInstall.maxIssueCount
                ) {
                    installVisible = false
                }
                val installPromo = applicationConfiguration.installPromo
                // When the install promo is on, the row itself always stays hidden. The action
                // becomes InstallVersion only if the service can install, the promo is not yet
                // installed and the row would otherwise have shown.
                if (!installPromo.isDisabled) {
                    if (canInstall && !installPromo.isInstalled && installVisible) {
                        mutableState.value = state.value.copy(action = IssueAction.InstallVersion)
                    }
                    installVisible = false
                }
            } else {
                installVisible = false
            }
        } else {
            installVisible = false
        }
        mutableState.value = state.value.copy(
            installVisible = installVisible,
            issueInfo = orderModel.mResult.issueInfo
        )
    }

    fun updateFavorite() {
        // A mutable box, so that FavoritesLoadedConsumer receives the same flag that is shown
        // here.
        val favorite = Ref.BooleanRef()
        favorite.element = orderModel.mIsFavorite
        // The service's favourites are fetched only for a selected title on a non-hot-spot
        // service. Until they arrive, the title's own flag is shown.
        if (orderModel.mSelectedNewspaper != null && isFavoriteEnabled()) {
            eventsFirst.add(
                FavoritesApi().getFavorites(orderModel.mResult.service, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FavoritesLoadedConsumer(this, favorite, 3))
            )
            favorite.element = orderModel.mSelectedNewspaper.isFavorite
        }
        val service = orderModel.mResult.service
        val newspaper = orderModel.mSelectedNewspaper
        // Radio needs a service that is not a hot-spot and a title that supports radio.
        val radioEnabled = service != null && !service.isHotzone && newspaper != null && newspaper.isRadioSupported()
        mutableState.value = state.value.copy(
            favorite = favorite.element,
            favoriteEnabled = isFavoriteEnabled(),
            radioEnabled = radioEnabled
        )
    }

    fun updateArchiveProgress() {
        val supplements = orderModel.mSupplements
        val hasSupplements = supplements != null && !supplements.isEmpty()
        val newspaper = orderModel.mSelectedNewspaper
        val isRealNewspaper = newspaper != null && !newspaper.isPlaceholder()
        // This only ever shows the supplements switch: it never hides it, so an earlier visible
        // state stays.
        if (hasSupplements && isRealNewspaper) {
            mutableState.value = state.value.copy(
                downloadOptionChecked = orderModel.mResult.withSupplements,
                downloadOptionVisible = true
            )
        }
    }

    fun onIssuesLoaded() {
        updateSubItems()
        emitEvent(IssueOrderEffect.SubItemsLoaded)
        // A one-shot request: the flag is cleared before the check, so later issue loads never
        // trigger a download again.
        if (orderModel.mDownloadOnLoad) {
            orderModel.mDownloadOnLoad = false
            val result = orderModel.mResult
            val selectedDate = result.selectedDate
            if (selectedDate != null) {
                val date = selectedDate.date
                // A download is asked for only when the selected issue is not already in the
                // library.
                if (date != null && myLibraryCatalog.findItem(result.cid, date) == null) {
                    emitEvent(IssueOrderEffect.DownloadIssue(false))
                }
            }
        }
    }

    /**
     * Returns true at the first service whose catalog is missing, expired or still loading. With
     * no services it returns false, so callers go straight to loadNewspaper.
     */
    fun hasPendingCatalogs(): Boolean {
        for (service in orderModel.mServices) {
            val catalog = Catalogs.getCatalog(service, false)
            if (catalog != null && !catalog.isExpired() && !catalog.isLoading) {
                continue
            }
            return true
        }
        return false
    }

    /**
     * After dispose, anything later added to these composites is disposed at once, so callbacks
     * arriving late start no new work.
     */
    public override fun onCleared() {
        eventsFirst.dispose()
        eventsSecond.dispose()
        issueDisposables.dispose()
        rateLimiter.release()
        mastheadDisposable?.dispose()
        favoriteDisposable?.dispose()
        pendingDownloads?.dispose()
        loadDisposable?.dispose()
        billingDisposable?.dispose()
        subscriptions.dispose()
        archiveProgress.stop()
    }

    override fun handleEvent(event: IssueOrderEvent) {
        when {
            // The flag is flipped and shown at once, before the server call. The server call then
            // runs on the io scheduler and its answer comes back through FavoriteToggleAction.
            event == IssueOrderEvent.ToggleFavorite -> {
                favoriteDisposable?.dispose()
                billingDisposable?.dispose()
                val newspaper = orderModel.mSelectedNewspaper
                newspaper.isFavorite = !newspaper.isFavorite
                mutableState.value = state.value.copy(favorite = newspaper.isFavorite)
                favoriteDisposable = FavoritesApi().setFavorite(orderModel.mResult.service, newspaper.cid, newspaper.isFavorite)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FavoriteToggleAction(this))
            }

            event is IssueOrderEvent.Close -> {
                emitEvent(IssueOrderEffect.Close(event.code))
            }

            // Finds the selected date in the loaded list by equality and moves one index down.
            // Example: dates [d0, d1, d2] with d1 selected selects d0. On the first entry, or with
            // no match, nothing happens.
            event == IssueOrderEvent.PreviousIssue -> {
                val issueDates = orderModel.mIssueDates
                if (issueDates != null && !issueDates.isEmpty()) {
                    val size = orderModel.mIssueDates.size
                    for (i in 0 until size) {
                        if (orderModel.mIssueDates[i] == orderModel.mResult.selectedDate) {
                            val previous = i - 1
                            if (previous >= 0) {
                                val info = orderModel.mIssueDates[previous]
                                // The title is replaced by a clone carrying that issue's date,
                                // version and flags before selectIssue rebuilds the screen.
                                orderModel.mSelectedNewspaper = cloneForIssue(info)
                                selectIssue(info, true)
                                return
                            }
                        }
                    }
                }
            }

            // Moves one index up in the same way. On the last entry nothing happens.
            event == IssueOrderEvent.NextIssue -> {
                val issueDates = orderModel.mIssueDates
                if (issueDates != null && !issueDates.isEmpty()) {
                    val size = orderModel.mIssueDates.size
                    for (i in 0 until size) {
                        if (orderModel.mIssueDates[i] == orderModel.mResult.selectedDate) {
                            val next = i + 1
                            if (next < orderModel.mIssueDates.size) {
                                val info = orderModel.mIssueDates[next]
                                orderModel.mSelectedNewspaper = cloneForIssue(info)
                                selectIssue(info, true)
                                return
                            }
                        }
                    }
                }
            }

            event is IssueOrderEvent.SelectIssueDate -> {
                selectIssue(event.issueDate, event.refresh)
            }

            // The flag is stored and the state recomputed first. Only when auto-download is on is
            // the download registration sent again with the new flag, with progress shown until
            // SupplementsDownloadCallback answers.
            event is IssueOrderEvent.SetWithSupplements -> {
                val enabled = event.enabled
                orderModel.mResult.withSupplements = enabled
                updateDownloadState()
                if (orderModel.mResult.autoDownload) {
                    emitEvent(IssueOrderEffect.ShowProgress)
                    val result = orderModel.mResult
                    val withSupplements = result.withSupplements
                    DownloadHelper.download(
                        result.cid,
                        !withSupplements,
                        true,
                        withSupplements,
                        result.service,
                        SupplementsDownloadCallback(this, enabled)
                    )
                }
            }

            // Progress shows before the request. Analytics records the change only when a title is
            // selected. The result comes back through AutoDownloadCallback.
            event is IssueOrderEvent.SetAutoDownload -> {
                val enabled = event.enabled
                emitEvent(IssueOrderEffect.ShowProgress)
                orderModel.mResult.autoDownload = enabled
                val newspaper = orderModel.mSelectedNewspaper
                if (newspaper != null) {
                    analyticsTracker.trackAutoDownload(newspaper, enabled)
                }
                val result = orderModel.mResult
                val withSupplements = result.withSupplements
                DownloadHelper.download(
                    result.cid,
                    withSupplements,
                    result.autoDownload,
                    withSupplements,
                    result.service,
                    AutoDownloadCallback(this, enabled)
                )
            }

            event is IssueOrderEvent.DownloadStateChanged -> {
                val isDownloading = event.isDownloading
                // A null value keeps the model's downloading flag, but the state is still
                // recomputed.
                if (isDownloading != null) {
                    orderModel.mIsDownloading = isDownloading
                }
                updateDownloadState()
            }

            // The previous masthead load is cancelled. Text-only shows the title with an empty
            // image. A title with masthead data loads its white image at the given width.
            // Otherwise the title is looked up on the current service and mapped to an image URL.
            // A null title shows as an empty string.
            event is IssueOrderEvent.LoadMasthead -> {
                val width = event.width
                val textOnly = event.textOnly
                mastheadDisposable?.dispose()
                val newspaper = orderModel.mSelectedNewspaper
                if (newspaper != null) {
                    val title = newspaper.title ?: ""
                    if (!textOnly) {
                        val masthead = newspaper.masthead
                        if (masthead != null) {
                            mastheadDisposable = MastheadInfo.loadImage(masthead.whiteImageId, width)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(MastheadImageConsumer(this, title, 6), MastheadErrorHandler(this, title, 3))
                        } else {
                            val service = serviceManager.getCurrentService()
                            mastheadDisposable = NewspaperLookup.findNewspaper(service, newspaper.cid)
                                .map(MastheadUrlMapper(newspaper, width))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(MastheadUrlConsumer(this, title, 3), MastheadErrorConsumer(this, title, 1))
                        }
                    } else {
                        mutableState.value = state.value.copy(mastheadImage = "", title = title)
                    }
                }
            }

            event is IssueOrderEvent.SelectNewspaper -> {
                val newspaper = event.newspaper
                orderModel.mSelectedNewspaper = newspaper
                // Same cid: the matching entry in the loaded dates is selected, or a new
                // IssueDateInfo when none matches, so the analytics index becomes -1. Another cid:
                // the order switches to it, its dates are dropped, the screen is rebuilt and
                // subscriptions reload.
                if (newspaper.cid == orderModel.mResult.cid) {
                    val latestIssueDate = orderModel.mSelectedNewspaper.latestIssueDate
                    val issue = orderModel.mIssueDates?.firstOrNull { it.date == latestIssueDate }
                    if (issue != null) {
                        selectIssue(issue, true)
                    } else {
                        selectIssue(IssueDateInfo(latestIssueDate), true)
                    }
                } else {
                    emitEvent(IssueOrderEffect.NewspaperChanged(newspaper))
                    orderModel.mResult.cid = orderModel.mSelectedNewspaper.cid
                    setSelectedDate(IssueDateInfo(orderModel.mSelectedNewspaper))
                    orderModel.mIssueDates = null
                    updateAll()
                    loadSubscriptions()
                }
                emitEvent(IssueOrderEffect.IssueSelected(newspaper, orderModel.mResult.selectedDate))
            }

            event is IssueOrderEvent.SelectService -> {
                val service = event.service
                val result = orderModel.mResult
                // Only a change of service id acts. The choice is saved per title under
                // Order-PreferService- followed by the cid; for cid abc the key is
                // Order-PreferService-abc. Then hot-zone, subscriptions and access reload.
                if (result.service.id != service.id) {
                    result.service = service
                    userSettings.preferences.edit()
                        .putLong("Order-PreferService-${orderModel.mResult.cid}", service.id)
                        .apply()
                    showHotzone()
                    loadSubscriptions()
                    loadAccessState(null)
                }
            }

            event == IssueOrderEvent.RefreshSubscriptions -> {
                loadSubscriptions()
            }

            event == IssueOrderEvent.IssueOrdered -> {
                updateThumbnail()
                updateDownloadState()
                val result = orderModel.mResult
                val issueInfo = result.issueInfo
                // The account is refreshed only when the issue shows at least one purchased copy.
                if (issueInfo != null && issueInfo.purchasedCount > 0) {
                    eventsFirst.add(
                        OrderApi.refreshAccount(result.service)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(OrderRefreshCallback(this))
                    )
                }
            }

            event == IssueOrderEvent.CheckServices -> {
                val services = orderModel.mServices
                val unchanged = !(services == null || services.size != services.size
                        || ServiceManager.servicesHash(services) != ServiceManager.servicesHash(services))
                if (unchanged) {
                    // A fixed service that serviceManager no longer lists forces reloadServices.
                    if (orderModel.mService != null) {
                        val list = serviceManager.getServices()
                        if (!list.contains(orderModel.mService)) {
                            reloadServices()
                        }
                    }
                } else {
                    reloadServices()
                }
                // These three refreshes run whether or not the services were reloaded.
                updateDownloadState()
                updateFavorite()
                updateThumbnail()
            }

            event is IssueOrderEvent.UpdateNewspaper -> {
                // Writes the title through NewspaperUpdateAction on the computation scheduler;
                // nothing here reads the outcome.
                Completable.fromAction(NewspaperUpdateAction(newspaperAdapter, event.newspaper))
                    .subscribeOn(Schedulers.computation())
                    .subscribe()
            }

            event == IssueOrderEvent.Reload -> {
                loadNewspaper()
            }
        }
    }

    /**
     * Refreshes the whole screen from the model. The steps run in this order: thumbnail, title,
     * sub items, hot-zone, auto-download switch, supplements switch, date strip (which also
     * recomputes the download state), the download state again, then the favourite.
     */
    fun updateAll() {
        updateThumbnail()
        val newspaper = orderModel.mSelectedNewspaper
        if (newspaper != null) {
            val service = orderModel.mService
            // The same rule as isOnlineAvailable: the fixed service's hot-spot flag, else the
            // reachability monitor's.
            val isOnline = if (service != null) service.isHotzone else serviceReachability.isHotzone()
            val isFree = Newspaper.isFree(newspaper.accessType)
            mutableState.value = state.value.copy(newspaper = newspaper, isOnline = isOnline, isFree = isFree)
        }
        val subItems = orderModel.mSubItems
        if (subItems != null) {
            mutableState.value = state.value.copy(subItems = subItems)
        }
        showHotzone()
        // This shows the auto-download flag, but updateArchiveProgress, called next, overwrites it
        // with the supplements flag whenever the supplements switch shows.
        mutableState.value = state.value.copy(downloadOptionChecked = orderModel.mResult.autoDownload)
        updateArchiveProgress()
        refreshOrderState(false)
        updateDownloadState()
        updateFavorite()
    }

    /**
     * Rebuilds the sub items from scratch into a fresh list. There are up to two groups,
     * supplements and other issues, and a group is added only when it has items.
     */
    fun updateSubItems() {
        orderModel.mSubItems = ArrayList()
        val supplements = orderModel.mSupplements
        if (supplements != null && !supplements.isEmpty()) {
            val group = OrderModel.SubItems(OrderModel.SubItems.Type.SUPPLEMENTS)
            val added = HashSet<String>()
            // When viewing the parent title, the group gets the supplements string resource. When
            // viewing a supplement, the parent comes first and its title names the group.
            if (orderModel.mParentNewspaper.cid == orderModel.mSelectedNewspaper.cid) {
                group.titleRes = R.string.supplements
            } else {
                group.items.add(orderModel.mParentNewspaper)
                val title = orderModel.mParentNewspaper.title
                group.title = title
                added.add(title ?: "")
            }
            for (newspaper in orderModel.mSupplements) {
                // The selected title is skipped, and each cid is added once.
                if (newspaper.cid != orderModel.mSelectedNewspaper.cid && !added.contains(newspaper.cid)) {
                    group.items.add(newspaper)
                    added.add(newspaper.cid)
                }
            }
            if (!group.items.isEmpty()) {
                orderModel.mSubItems.add(group)
            }
        }
        val issueDates = orderModel.mIssueDates
        if (issueDates != null && !issueDates.isEmpty() && orderModel.mResult.selectedDate != null) {
            val group = OrderModel.SubItems(OrderModel.SubItems.Type.LATEST_ISSUES)
            group.titleRes = R.string.other_issues
            var i = 0
            while (i < orderModel.mIssueDates.size && group.items.size < maxSubItems) {
                val info = orderModel.mIssueDates[i]
                // Every loaded date except the selected one becomes a clone. Example: dates [d1,
                // d2, d3] with d2 selected gives clones for d1 and d3.
                if (info.date != orderModel.mResult.selectedDate.date) {
                    group.items.add(cloneForIssue(info))
                }
                i++
            }
            if (!group.items.isEmpty()) {
                orderModel.mSubItems.add(group)
            }
        }
        mutableState.value = state.value.copy(
            newspaper = orderModel.mSelectedNewspaper,
            subItems = orderModel.mSubItems
        )
    }

    /**
     * Needs a selected title. The clone returned by clone() takes the issue's date, version and
     * flags, so each sub item and step between issues shows that issue.
     */
    fun cloneForIssue(issueDateInfo: IssueDateInfo): Newspaper {
        val newspaper = orderModel.mSelectedNewspaper.clone() as Newspaper
        newspaper.latestIssueDate = issueDateInfo.date
        newspaper.issueVersion = issueDateInfo.issueVersion
        newspaper.issueFlags = issueDateInfo.issueFlags
        return newspaper
    }

    fun loadSubscriptions() {
        // Clearing disposes any subscription load still running, so only the newest result is
        // applied.
        eventsSecond.clear()
        eventsSecond.add(
            Completable.fromAction(SubscriptionLoadAction(this, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubscriptionLoadedAction(this, 1))
        )
    }

    /**
     * The result's service decides when it is set. Otherwise the fixed service decides, and with
     * neither, favourites are enabled. Example: a hot-spot fixed service with a normal result
     * service gives true.
     */
    fun isFavoriteEnabled(): Boolean {
        val service = orderModel.mService
        var enabled = if (service != null) !service.isHotzone else true
        val result = orderModel.mResult
        if (result != null) {
            val resultService = result.service
            if (resultService != null) {
                enabled = !resultService.isHotzone
            }
        }
        return enabled
    }

    /**
     * True when either the fixed service or the result's service is a hot-spot.
     */
    fun isHotzoneService(): Boolean {
        val service = orderModel.mService
        if (service == null || !service.isHotzone) {
            val resultService = orderModel.mResult.service
            if (resultService == null || !resultService.isHotzone) {
                return false
            }
        }
        return true
    }

    /**
     * Drops the dates, the title and the related services before searching, so nothing stale shows
     * while the new search runs.
     */
    fun loadNewspaper() {
        pendingDownloads?.dispose()
        orderModel.mIssueDates = null
        orderModel.mSelectedNewspaper = null
        orderModel.mRelatedServices = LinkedList()
        val cid = orderModel.mResult.cid
        val disposable: Disposable
        // With an empty cid, only a completed no-op is stored: NewspaperLoadAction never runs, so
        // onNewspaperLoaded is not reached.
        if (cid.length == 0) {
            disposable = Completable.complete().subscribe()
        } else {
            // Searches the default filter narrowed to the cid, with supplements, and to the fixed
            // service when there is one.
            val filter = NewspaperFilters.createDefault()
            val service = orderModel.mService
            if (service != null) {
                filter.setService(service)
            }
            filter.loadSupplements = true
            filter.cid = orderModel.mResult.cid
            // OrderSearchMapper handles the results on the computation scheduler. ignoreElement
            // keeps only completion, so NewspaperLoadAction reacts on the main thread to the
            // finished search.
            disposable = newspaperAdapter.search(filter)
                .flatMap(OrderSearchMapper(this, filter))
                .subscribeOn(Schedulers.computation())
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NewspaperLoadAction(this))
        }
        pendingDownloads = disposable
    }

    fun loadAccessState(runnable: Runnable? = null) {
        val result = orderModel.mResult
        // Without a service nothing loads and purchased keeps its value.
        if (result != null && result.service != null) {
            loadDisposable?.dispose()
            // Resetting purchased and recomputing at once makes the button show loading until the
            // zip answers.
            purchased = null
            updateDownloadState()
            val access = Single.fromCallable(IssueAccessLoader(this))
                .map(AccessMapper(this, 1))
                .map(AccessStateMapper(this))
            val service = orderModel.mResult.service
            // Access and subscriptions load together on the io scheduler. AccessLoadedConsumer
            // gets the runnable, and an error from either source goes to AccessErrorConsumer.
            loadDisposable = Single.zip(access, subscriptionsRepository.getSubscriptions(service, false), AccessCombiner(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AccessLoadedConsumer(this, runnable, 2), AccessErrorConsumer(this, 6))
        }
    }

    /** An issue's subscription status changed: its access state loads again, then the runnable runs. */
    fun fetchIssues(runnable: Runnable) = loadAccessState(runnable)

    fun reloadServices() {
        // With no services the screen closes with code 0. Otherwise both services are cleared, so
        // applyService or the search picks one again.
        orderModel.mServices = serviceReachability.getServices(false) as ArrayList<Service>
        if (orderModel.mServices.isEmpty()) {
            emitEvent(IssueOrderEffect.Close(0))
            return
        }
        orderModel.mService = null
        orderModel.mResult.service = null
        emitEvent(IssueOrderEffect.ShowProgress)
        // While any catalog is pending, nothing here starts the title search.
        if (!hasPendingCatalogs()) {
            loadNewspaper()
        }
    }

    /**
     * setSelectedDate also starts the access load when a service is set.
     */
    fun selectIssue(issue: IssueDateInfo, refresh: Boolean) {
        setSelectedDate(issue)
        updateThumbnail()
        refreshOrderState(refresh)
        updateSubItems()
        val issueDates = orderModel.mIssueDates
        // indexOf compares by equality, so an issue built outside the loaded list reports -1, as
        // does a missing list.
        analyticsTracker.trackIssueSelected(if (issueDates != null) issueDates.indexOf(issue) else -1)
    }

    fun updateThumbnail() {
        val result = orderModel.mResult
        if (result.selectedDate != null && !TextUtils.isEmpty(result.cid)) {
            val current = orderModel.mResult
            // A ThumbnailInfo is built even when the library has no item for the issue.
            val thumbnail = ThumbnailInfo(myLibraryCatalog.findItem(current.cid, current.selectedDate.date))
            mutableState.value = state.value.copy(item = thumbnail)
        }
    }

    fun setSelectedDate(issueDate: IssueDateInfo) {
        val result = orderModel.mResult
        result.selectedDate = issueDate
        // Without a service, the date is only stored and access is not reloaded.
        if (result.service != null) {
            loadAccessState()
        }
    }

    fun subscribeToPurchases() {
        // The previous listener is dropped, so repeated calls keep a single purchase listener.
        billingDisposable?.dispose()
        billingDisposable = RxBus.instance.listen(PurchaseEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PurchaseEventConsumer(this, 10))
    }

    fun toHubItems(newspapers: List<Newspaper>, selected: Boolean): List<HubItemView<HubItem.Newspaper>> {
        // Each title is wrapped with the same selected flag.
        return newspapers.map { publication ->
            HubItemView.Publication(HubItem.Newspaper(publication, selected, true, true, false))
        }
    }

    override fun createInitialState(): IssueOrderState = IssueOrderState()

    // ---- what the order screen's callbacks call --------------------------------------------------

    /** The favourite flag read from the service's favourites (FavoritesLoadedConsumer). */
    fun applyFavorite(favorite: Boolean) {
        orderModel.mIsFavorite = favorite
        orderModel.mSelectedNewspaper?.isFavorite = favorite
        mutableState.value = state.value.copy(favorite = favorite)
    }

    /** The masthead image ("" when there is none: the title shows as text). */
    fun showMasthead(image: String, title: String) {
        mutableState.value = state.value.copy(mastheadImage = image, title = title)
    }

    /** The auto-download switch shows the server's answer (AutoDownloadCallback). */
    fun showAutoDownload(enabled: Boolean) {
        mutableState.value = state.value.copy(downloadOptionChecked = enabled)
    }

    /**
     * The catalog search for the order's cid is done (NewspaperLoadAction): without a title there
     * is nothing to order and the screen closes; else it shows the title and reads its access,
     * subscriptions and purchases.
     */
    fun onNewspaperLoaded() {
        if (orderModel.mSelectedNewspaper == null) {
            emitEvent(IssueOrderEffect.Close(0))
            return
        }
        // The sub items are built before updateAll, so the state and the supplements check in
        // updateDownloadState use the fresh list.
        updateSubItems()
        updateAll()
        loadSubscriptions()
        loadAccessState()
        // The purchase listener starts last, once the title is known.
        subscribeToPurchases()
    }

    /** The issue dates were reloaded (TaskConsumer): the sub items and the download state follow. */
    fun onRefresh() {
        updateSubItems()
        updateDownloadState()
    }

    /** Whether the issue is read through a hot-spot (the fixed service's, else the reachable ones'). */
    fun isOnlineAvailable(): Boolean {
        val service = orderModel.mService
        return if (service != null) service.isHotzone else serviceReachability.isHotzone()
    }

    /** The library's items changed (app.download.ActionConsumer): the download state, */
    fun updateNavigation() {
        updateDownloadState()
    }

    /** the sub items */
    fun rebuildSubItems() {
        updateSubItems()
    }

    /** and the dates are shown again. */
    fun reloadIssueDates() {
        refreshOrderState(false)
    }

    // ---- what the order screen (OrderFragment) calls ---------------------------------------------

    /** Refreshes the download state every second while the screen shows (an archive being fetched). */
    val archiveProgress = ArchiveProgress(Runnable { updateDownloadState() })

    /** Finds services by name and gives the current one. */
    val serviceResolver: ServiceManager
        get() = serviceManager

    /** The catalog's titles (the recently read ones for the screen's list). */
    val newspaperRepository: NewspaperAdapter
        get() = newspaperAdapter

    /** The screen's subscriptions to app events, held until the view model is cleared. */
    val subscriptions = CompositeDisposable()

    var hotzoneObserver: HotzoneObserver? = null

    /** The recently read titles (onRecentNewspapers). */
    var recentNewspapers: List<Newspaper> = emptyList()

    /** (service, cid) of each downloaded library item: the calendar marks these. */
    val downloadedIssues: Set<Pair<Service?, String?>>
        get() = myLibraryCatalog.getItemsCopy().filter { it.isCompleted() }
            .map { Pair<Service?, String?>(serviceManager.getService(it.serviceName), it.cid) }.toSet()

    /**
     * The order is for the screen's fixed service (mService) when it has one, else for the current
     * one; then the title is searched in the catalog.
     */
    fun applyService() {
        val result = orderModel.mResult
        // An already chosen service is kept. Otherwise the screen's fixed service is used, or else
        // the current one.
        if (result.service == null) {
            result.service = orderModel.mService ?: serviceManager.getCurrentService()
        }
        showHotzone()
        // With catalogs pending, loading is left to loadCatalog.
        if (!hasPendingCatalogs()) {
            loadNewspaper()
        }
    }

    /**
     * The event's content is not read: any account change reloads subscriptions and access.
     */
    fun onAccountEvent(event: Any) {
        handleEvent(IssueOrderEvent.RefreshSubscriptions)
        loadAccessState()
    }

    /**
     * Any status change is handled like IssueOrdered.
     */
    fun onOrderStatusChanged(event: app.purchase.IssueOrder.StatusChanged) {
        handleEvent(IssueOrderEvent.IssueOrdered)
    }

    fun onSubscriptionEvent(event: app.messages.SubscriptionEvent) {
        loadSubscriptions()
    }

    fun onPurchaseEvent(event: PurchaseEvent) {
        loadAccessState()
    }

    /** Library changes (a download started, progressed or ended) refresh the download state. */
    fun observeDownloads() {
        // The listener is held in subscriptions until onCleared disposes them.
        subscriptions.add(bus.EventBus.instance.listen(app.download.MyLibraryCatalog.CatalogChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateDownloadState() })
    }

    fun onRecentNewspapers(newspapers: List<Newspaper>) {
        recentNewspapers = newspapers
    }

    fun setViewState(viewState: OrderViewState) {
        // Only the Loading view state turns the spinner on; every other state turns it off.
        mutableState.value = state.value.copy(isLoading = viewState == OrderViewState.Loading)
    }

    /** Every service's catalog is at hand (none missing, expired or loading). */
    fun isCatalogLoaded(): Boolean = !hasPendingCatalogs()

    /** Loads the services' catalogs, then the title. */
    fun loadCatalog() {
        // Loads each service's catalog in turn on the io scheduler. Success runs loadNewspaper on
        // the main thread, and any failure closes the screen with code 0. With no services it goes
        // straight to loadNewspaper.
        subscriptions.add(Completable.fromAction {
            for (service in orderModel.mServices) {
                Catalogs.getCatalog(service, true)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadNewspaper() }, { emitEvent(IssueOrderEffect.Close(0)) }))
    }

    /** handleEvent under the Java callbacks' name. */
    fun post(event: IssueOrderEvent) = handleEvent(event)

    /** The order screen's actions. */
    fun handleEvent(action: Event) {
        // Maps the screen's actions onto effects or onto the IssueOrderEvent handler.
        when (action) {
            is OrderAction.Submit -> emitEvent(IssueOrderEffect.Submit)
            // Every back and close action closes with code 0.
            OrderAction.Back, Event.ActionBack, Event.CloseAction -> emitEvent(IssueOrderEffect.Close(0))
            // Open is handled like IssueOrdered: thumbnail, download state and, when needed, the
            // account refresh.
            Event.ActionOpen -> handleEvent(IssueOrderEvent.IssueOrdered)
            // The listen buttons open the issue: its reader holds the radio that reads it aloud.
            Event.ActionCloseDialog, Event.ActionListen -> emitEvent(IssueOrderEffect.Submit)
            // Follow toggles the favourite.
            Event.ActionFollow -> handleEvent(IssueOrderEvent.ToggleFavorite)
            Event.ActionSeeAll -> emitEvent(IssueOrderEffect.SeeAll)
            Event.ActionDownload -> emitEvent(IssueOrderEffect.DownloadIssue(false))
            is Event.ShowProgress -> emitEvent(IssueOrderEffect.Loading(action.show))
            is Event.DateSelected -> handleEvent(IssueOrderEvent.SelectIssueDate(action.issueDate, true))
            is Event.SubscribeChanged -> handleEvent(IssueOrderEvent.SetAutoDownload(action.checked))
            is Event.SupplementsChanged -> handleEvent(IssueOrderEvent.SetWithSupplements(action.checked))
        }
    }

    /** Opens the library item with this key (the toolbar's open button after the download starts). */
    fun openIssue(issueKey: String) {
        // With an unknown key, or with no selected title, nothing is emitted. Otherwise
        // IssueSelected carries the library item's own issue date.
        val issue = myLibraryCatalog.findIssue(issueKey) ?: return
        emitEvent(IssueOrderEffect.IssueSelected(orderModel.mSelectedNewspaper ?: return, IssueDateInfo(issue.getIssueDate())))
    }
}
