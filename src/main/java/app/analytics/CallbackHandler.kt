/*
 * Routes RxJava callbacks to different owners through one class: the integer key picked at
 * construction selects which branch of accept or apply runs, and that branch casts owner (and the
 * incoming value) to the type it needs. The accept branches push results into their owners, for
 * example by posting to LiveData, refreshing adapters, invalidating a view or starting downloads.
 * The apply branches turn incoming values into something else: an order state, a link, parsed
 * subscriptions or a list of feed rows. A key paired with the wrong owner or value type fails with
 * ClassCastException only when the callback fires.
 */
package app.analytics

import android.text.TextUtils
import android.view.View
import app.auth.register.AuthorizationPresenter
import app.bundles2.BundleIssuesViewModel
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.registration.PromoCampaign
import com.evsanor.pressreader.android.registration.Subscription
import app.content.PagesetApi
import app.content.SubscriptionApi
import app.core.OrderHelper
import app.core.Resource
import app.di2.AppContainer
import app.download.LibraryItemDownloader
import events.ServicePair
import events.ServiceRef
import feed.model.CollectionViewModel
import app.home2.PublicationViewModel
import app.homefeed.LibraryFeed
import app.issue.Article
import app.issue.Issue
import app.issue.IssuePage
import model.ArticleItem
import blocks.SectionBlockView
import app.library2.ServiceSubjectCache
import presenters.ItemsPresenter
import app.dq.DqResponse
import app.dq.DqError as Error
import app.dq.DqSuccess as Success
import io.reactivex.Observable as o_2
import app.search.PublicationDetailsFragment
import io.reactivex.functions.Consumer as e_2
import io.reactivex.functions.Function as h_2
import app.util.CommonHelpers
import java.util.LinkedList

/**
 * The same key means different things in accept and apply: accept has cases 0 to 8 plus a fallback
 * to PublicationViewModel, while apply has cases 0 to 3 plus a fallback to LibraryFeed.
 */
class CallbackHandler(private val owner: Any, private val key: Int) : e_2<Any?>, h_2<Any?, Any?> {
    override fun accept(t: Any?) {
        when (key) {
            0 -> {
                val ref = t as ServicePair
                (owner as CompassTracker).updateServiceContext(ref.first)
            }
            1 -> AuthorizationPresenter.handleError(owner as AuthorizationPresenter, t as Throwable)
            2 -> {
                val downloadTasks = owner as LibraryItemDownloader
                // Nothing happens when the value is false or when the network settings do not
                // allow downloading.
                if (t as Boolean) {
                    if (downloadTasks.networkSettings.canDownload()) {
                        // Each task returned by the owner's runOrQueue has its own runOrQueue
                        // called in turn.
                        for (task in downloadTasks.runOrQueue()) task.runOrQueue()
                    }
                }
            }
            3 -> {
                val subjectCache = owner as ServiceSubjectCache
                val ref = t as ServiceRef
                // The loading state is emitted before the remote updates are bound, so observers
                // of this service's subject see loading first.
                subjectCache.getOrCreateSubject(ref.service).onNext(Resource.LoadingState())
                subjectCache.bindRemoteUpdates(ref.service)
            }
            4 -> (owner as ItemsPresenter).adapter.updateItems(t as List<Any?>)
            5 -> (owner as View).postInvalidate()
            6 -> {
                // The throwable is turned into an error using the view model's resources and sent
                // with postValue, which LiveData delivers on the main thread whatever thread this
                // runs on.
                val viewModel = owner as CollectionViewModel
                (viewModel.contentState as androidx.lifecycle.MutableLiveData<Any?>).postValue(CommonHelpers.throwableToErrorWithResources(t as Throwable, viewModel.resources))
            }
            7 -> {
                val viewModel = owner as BundleIssuesViewModel
                // The incoming value is ignored; the current service is read when the callback
                // fires, and if it is null no subscriptions are observed.
                val service = AppContainer.instance.dataStorage.currentService
                if (service != null) {
                    viewModel.observeSubscriptions(service)
                }
            }
            8 -> {
                val fragment = owner as PublicationDetailsFragment
                val enabled = t as Boolean
                fragment.updateSubscribeButton(enabled)
                // Latest issues are loaded only when the subscribe button is enabled.
                if (enabled) {
                    fragment.viewModel.loadLatestIssues()
                }
            }
            else -> ((owner as PublicationViewModel).issuesState as androidx.lifecycle.MutableLiveData<Any?>).postValue(t as Resource<Any?>)
        }
    }

    override fun apply(t: Any): Any {
        when (key) {
            0 -> {
                val helper = owner as OrderHelper
                val external = t as SubscriptionApi.ExternalAccount
                // The helper's existing order state is changed in place and that same object is
                // returned.
                val orderState = helper.orderState
                orderState.subscription = external
                return orderState
            }
            1 -> return PagesetApi.getDirectLink(t as String?, owner as Service)
            2 -> {
                val response = t as DqResponse
                val result = response.result
                // Any result that is not a Success is assumed to be an Error, and its exception is
                // rethrown so the stream fails.
                if (result !is Success) {
                    throw (result as Error).exception
                }
                // Each child node of the response XML becomes one Subscription. Text fields are
                // copied as strings, while a flag is true only for the exact text "1", so "true"
                // or "0" both give false.
                return result.xml.children.map { node ->
                    Subscription().apply {
                        productId = node.child("product-id").text
                        subscriptionName = node.child("subscription-name").text
                        price = node.child("price").text
                        additionalIssuePrice = node.child("additional-issue-price").text
                        issueBalance = node.child("issue-balance").text
                        maxMonitoringAlerts = node.child("max-monitoring-alerts").text
                        backIssues = node.child("back-issues").text
                        maxAutoDownloads = node.child("max-auto-downloads").text
                        readingMapOption = node.child("reading-map-option").text
                        isRenewed = node.child("is-renewed").text == "1"
                        isPrintSubscription = node.child("is-print-subscription").text == "1"
                        isFeatured = node.child("is-featured").text == "1"
                        isPopular = node.child("is-popular").text == "1"
                        // promoCampaign is left unset when there is no promo-info child, and a
                        // duration attribute that is not an integer makes toInt throw
                        // NumberFormatException.
                        if (node.hasChild("promo-info")) {
                            val promo = node.child("promo-info")
                            promoCampaign = PromoCampaign().apply {
                                duration = promo.getAttribute("duration").toInt()
                                productId = promo.getAttribute("product-id")
                                price = promo.getAttribute("price")
                            }
                        }
                    }
                }.toList()
            }
            3 -> {
                // The incoming value is ignored, and the presenter's current items are returned.
                return (owner as ItemsPresenter).currentItems()
            }
            else -> {
                val provider = owner as LibraryFeed
                val articles = t as List<Article>
                // Onboarding is tracked only on a non-initial load that has a translation ISO set.
                if (!provider.initial && provider.mTranslationIso != null) {
                    val cid = provider.issueLayout.myLibraryItem.getCid()
                    val issueDate = provider.issueLayout.myLibraryItem.issueDateString
                    val name = provider.mTranslationIso
                    val languageIso = provider.issueLayout.myLibraryItem.languageIso
                    AppContainer.instance.trackerProvider.trackOnboarding(cid, issueDate, name, languageIso)
                }
                provider.refreshed = true
                val newList = LinkedList<Any?>()
                // mySet holds the published titles seen in the current section only, so a repeated
                // title is dropped within a section but may appear again after a section change.
                val mySet = HashSet<String?>()
                var mayBeSection: String? = null
                // Example: articles A and B in section X with the same published title, then C in
                // section Y, give the rows [header X, A, header Y, C].
                for (art in articles) {
                    val items = provider.issueLayout.displayArticles
                    // Reuse page and issue data of the matching displayed article, if any
                    val article = items.find { item -> item.displayTitle == art.displayTitle }
                    // When no displayed article has the same display title, the article gets a
                    // fresh empty IssuePage and Issue.
                    val page = article?.pageLayout ?: IssuePage()
                    art.pageLayout = page
                    val issue = article?.paper ?: Issue()
                    art.paper = issue
                    // TextUtils.equals treats two nulls as equal, so when the first article's page
                    // has a null section no header is added before it.
                    if (!TextUtils.equals(mayBeSection, page.section)) {
                        mayBeSection = page.section
                        newList.add(SectionBlockView(mayBeSection, page.number))
                        mySet.clear()
                    }
                    val tag = art.getPublishedTitle()
                    if (!mySet.contains(tag)) {
                        // Geometry is chosen only when it is missing, so an existing value is
                        // kept.
                        if (art.geometry == null) {
                            art.geometry = provider.layoutManager.chooseBestImage(art)
                        }
                        newList.add(ArticleItem(art, ArticleItem.Options(true, true, true, true, 48)))
                        mySet.add(tag)
                    }
                }
                // The built list is returned wrapped in a single-item Observable.
                return o_2.just(newList)
            }
        }
    }
}
