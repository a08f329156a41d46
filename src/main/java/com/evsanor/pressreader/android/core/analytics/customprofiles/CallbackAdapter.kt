/*
 * Implements one RxJava Function and Consumer whose behaviour is chosen by the integer kind given
 * at construction, with target cast to whatever type that branch expects. apply maps a stream
 * value in one of four ways: it fetches a profile as an Observable, opens an HTTP stream, builds a
 * catalog Uri from JSON filters, or wraps a License in a new LicenseManager.Result. accept
 * consumes a value only for its side effects. It can store a service on an authorization
 * presenter, handle a pending intent on Main, or push lists and refreshes into view models and
 * repositories. It can also finish loading an issue into the reader, close a profile dialog, or
 * fill a masthead view. A wrong pairing of kind, target and value type fails with a
 * ClassCastException at the first cast.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.auth.register.AuthorizationPresenter
import app.catalog.LatestIssuesRepository
import com.bumptech.glide.load.HttpException
import com.google.gson.JsonElement
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License
import com.evsanor.pressreader.android.oem.Main
import app.di2.AppContainer
import dialogs.ProfileDialog
import app.download.Issue
import drm.LicenseManager
import events.ResourceUrlUpdated
import events.ServiceFlag
import callbacks.HotzoneController
import app.home2.PublicationsHubViewModel
import app.radio.RadioData as IssueLayout
import app.library.MyLibraryViewModel
import loader.StreamLoader
import app.pager.Pager
import profile.CollectionSelectedCallback
import app.article.presenter.IssueReaderPresenter
import streams.ContentLengthInputStream
import sync.SyncResult
import app.core.MutableRef
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

// Shared callback whose behaviour is selected by [kind].
class CallbackAdapter(
    val target: Any?,
    val kind: Int,
) : io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Consumer<Any?> {

    /**
     * Each branch casts target and value before doing any work, so a mismatched value throws
     * before side effects. IOException is declared because the kind 1 branch does network I/O, and
     * RxJava passes a thrown exception to onError.
     */
    @Throws(IOException::class)
    override fun apply(value: Any): Any? {
        return when (kind) {
            0 -> {
                val manager = target as ProfileManager
                val info = value as AnalyticsConfig
                // The config's id and version are passed together with the manager's own service,
                // and toObservable makes the branch return an Observable.
                manager.fetchProfile(info.id, info.version, manager.service).toObservable()
            }
            1 -> {
                val loader = target as StreamLoader
                val url = value as String
                val connection = URL(url).openConnection()
                val httpConnection = connection as HttpURLConnection
                // The connection is stored on the loader before connecting, so the loader holds it
                // even if connect or a later read throws.
                loader.connection = httpConnection
                // Both timeouts are 30000 ms, so connecting and each read may each wait 30
                // seconds.
                httpConnection.setConnectTimeout(30000)
                httpConnection.setReadTimeout(30000)
                httpConnection.setUseCaches(false)
                httpConnection.setDoInput(true)
                // A redirect within the same protocol is followed by the connection itself, before
                // the status check below.
                httpConnection.setInstanceFollowRedirects(true)
                httpConnection.connect()
                // The stream is fetched and stored before the status check, and for an error
                // status HttpURLConnection.getInputStream itself throws an IOException.
                loader.stream = httpConnection.getInputStream()
                // In offline mode the result is null, and only loader.stream holds the opened
                // stream.
                if (!loader.offline) {
                    val responseCode = httpConnection.getResponseCode()
                    // Only exactly 200 is accepted, so any other code, such as 204 or 206, becomes
                    // a glide HttpException carrying the server's message and the code.
                    if (responseCode != 200) {
                        throw HttpException(httpConnection.getResponseMessage(), responseCode, null)
                    }
                    // With no Content-Encoding header, the stream is wrapped with the declared
                    // Content-Length, and getContentLength gives -1 when that header is missing.
                    // An encoded body such as gzip is returned unwrapped.
                    if (TextUtils.isEmpty(httpConnection.getContentEncoding())) {
                        val contentLength = httpConnection.getContentLength()
                        val inputStream = httpConnection.getInputStream()
                        ContentLengthInputStream(inputStream, contentLength)
                    } else {
                        httpConnection.getInputStream()
                    }
                } else {
                    null
                }
            }
            2 -> {
                val builder = target as Uri.Builder
                val element = value as JsonElement
                // A non-array element adds nothing, so the builder is built unchanged.
                if (element.isJsonArray()) {
                    for (jsonElement in element.getAsJsonArray()) {
                        val asJsonObject = jsonElement.getAsJsonObject()
                        // The first Publication item ends the loop by setting the path to order
                        // with that item's cid. Filters from earlier items stay on the builder,
                        // and later items are skipped.
                        if ("Publication" == asJsonObject.get("itemType").getAsString()) {
                            builder.path("order")
                            builder.appendQueryParameter("cid", asJsonObject.getAsJsonObject("item").get("cid").getAsString())
                            break
                        }
                        // Each item adds at most one query parameter, so two items with the same
                        // root repeat the key, e.g. language=en&language=fr, while an unknown root
                        // name adds nothing. A missing root or item member makes get return null,
                        // and the chained call then throws a NullPointerException.
                        when (asJsonObject.getAsJsonObject("root").get("name").getAsString()) {
                            "Countries" -> {
                                val iso = asJsonObject.getAsJsonObject("item").get("iso")
                                // A country item whose iso is JSON null is sent as a region by its
                                // name instead of as a country code.
                                if (iso.isJsonNull()) {
                                    builder.appendQueryParameter(
                                        "region",
                                        asJsonObject.getAsJsonObject("item").get("name").getAsString(),
                                    )
                                } else {
                                    builder.appendQueryParameter("country", iso.getAsString())
                                }
                            }
                            "Languages" -> builder.appendQueryParameter(
                                "language",
                                asJsonObject.getAsJsonObject("item").get("iso").getAsString(),
                            )
                            "BaseContentCatalog" -> builder.appendQueryParameter(
                                "category",
                                asJsonObject.getAsJsonObject("item").get("name").getAsString(),
                            )
                            "PublicationTypes" -> if ("Newspapers" ==
                                asJsonObject.getAsJsonObject("item").get("name").getAsString()
                            ) {
                                // Any publication type name other than Newspapers maps to
                                // type=Magazines.
                                builder.appendQueryParameter("type", "Newspapers")
                            } else {
                                builder.appendQueryParameter("type", "Magazines")
                            }
                        }
                    }
                }
                builder.build()
            }
            else -> {
                // The incoming result is only type-checked, and the output is a new Result built
                // from the target license with null as its second argument.
                val license = target as License
                value as LicenseManager.Result
                LicenseManager.Result(license, null)
            }
        }
    }

    /**
     * Kind 2 and any number not listed fall into the last branch, which expects a Pager target and
     * an Issue value.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val presenter = target as AuthorizationPresenter
                val service = value as Service
                // The service is stored even for an unregistered user, and only a registered one
                // triggers notifyResult with success true.
                presenter.mService = service
                if (service.isRegisteredUser()) {
                    presenter.notifyResult(true, service)
                }
            }
            1 -> {
                val controller = target as HotzoneController
                // The Boolean is only type-checked, so every emission triggers a refresh.
                value as Boolean
                controller.refresh()
            }
            3 -> {
                val main = target as Main
                // A null ref or a null intent does nothing and leaves the activity's intent as it
                // is.
                val ref = value as MutableRef<*>?
                if (ref != null) {
                    val intent = ref.value as Intent?
                    if (intent != null) {
                        val extras = intent.extras
                        // A missing extra and an empty string both skip the forced-fragment
                        // navigation.
                        val forceOpenFragment = extras?.getString("forceOpenFragment", "")
                        if (forceOpenFragment != null && forceOpenFragment.isNotEmpty()) {
                            main.navigationController.openForcedFragment(main.routerFragment, main.dialogRouterFragment, forceOpenFragment, intent)
                        }
                        // A link to an issue that is already in the library gives the reader's
                        // intent (DeepLinkHandler.createOpenIntent): it opens the issue.
                        if (intent.component != null) {
                            // Both steps can run for one intent, so a forced fragment is opened
                            // and an intent with a component is still started.
                            main.startActivity(intent)
                        }
                        // The activity's intent is cleared once it has been handled, so a later
                        // getIntent no longer returns it.
                        main.setIntent(null)
                    }
                }
            }
            4 -> {
                val viewModel = target as MyLibraryViewModel
                val list = value as List<*>?
                viewModel.loading = false
                viewModel.loadingState.onNext(false)
                viewModel.issuesList.onNext(list as List<Issue>)
            }
            5 -> {
                val repository = target as LatestIssuesRepository
                value as ServiceFlag
                // The flag value is not inspected, and every ServiceFlag emission prunes the
                // repository.
                repository.pruneUnavailable()
            }
            6 -> {
                val viewModel = target as PublicationsHubViewModel
                value as ResourceUrlUpdated
                val logger = timber.log.Timber.Forest
                logger.tag("BOOK")
                logger.i("ResourceUrlUpdated | subscribe")
                // Cached books are cleared before the sections reload after the resource URL
                // changes.
                viewModel.booksRepository.clear()
                viewModel.loadSections()
            }
            7 -> {
                val presenter = target as IssueReaderPresenter
                val layout = value as IssueLayout?
                layout!!.service = presenter.service
                val feed = presenter.feed
                if (feed != null) {
                    feed.displayName
                }
                val provider = AppContainer.getInstance().getDocumentRepository()
                val currentFeed = presenter.feed
                // The title is looked up first as the repository's newspaper for the feed's cid
                // and then as the feed's own name. With no feed, the lookup uses an empty cid.
                val newspaper = provider.findNewspaper(null, if (currentFeed != null) currentFeed.cid.orEmpty() else "")
                var displayName = newspaper?.displayName
                if (displayName == null) {
                    val fallbackFeed = presenter.feed
                    displayName = fallbackFeed?.displayName
                }
                layout.title = displayName
                presenter.issue = layout
                // Initialized is set before the article search and before the loaded issue goes to the listeners.
                presenter.initialized.set(true)
                val callback = presenter.callback
                if (callback != null) {
                    // Select the section and article matching the requested article.
                    if (!TextUtils.isEmpty(callback.articleKey)) {
                        val articleKey = callback.articleKey
                        if (articleKey != null) {
                            // Sections and articles are scanned in order up to their inclusive
                            // last indexes. The first entry whose legacy, external, alternate or
                            // plain key equals articleKey, ignoring case, sets both indexes. With
                            // no match the issue's indexes are left unchanged.
                            val lastSection = presenter.issue.lastSectionIndex()
                            sections@ for (section in 0..lastSection) {
                                val lastArticle = presenter.issue.lastArticleIndex(section)
                                var article = 0
                                while (article <= lastArticle) {
                                    val entry = presenter.issue.entryAt(section, article)
                                    if (articleKey.equals(entry?.legacyKey, true) ||
                                        articleKey.equals(entry?.externalKey, true) ||
                                        articleKey.equals(entry?.alternateKey, true) ||
                                        articleKey.equals(entry?.key, true)
                                    ) {
                                        presenter.issue.sectionIndex = section
                                        presenter.issue.articleIndex = article
                                        break@sections
                                    }
                                    article++
                                }
                            }
                        }
                    } else {
                        // Without a key, a positive articleId is matched exactly against entry
                        // ids, and zero or a negative id skips the search. For example, id 42
                        // found at section 1, article 3 sets sectionIndex 1 and articleIndex 3.
                        val articleId = callback.articleId
                        if (articleId > 0) {
                            val lastSection = presenter.issue.lastSectionIndex()
                            sections@ for (section in 0..lastSection) {
                                val lastArticle = presenter.issue.lastArticleIndex(section)
                                var article = 0
                                while (article <= lastArticle) {
                                    val entry = presenter.issue.entryAt(section, article)
                                    if (entry != null && entry.articleId == articleId) {
                                        presenter.issue.sectionIndex = section
                                        presenter.issue.articleIndex = article
                                        break@sections
                                    }
                                    article++
                                }
                            }
                        }
                    }
                }
                // With no feed, the title comes from the newspaper found by issueId, or null if
                // none is found. Otherwise the feed's title is used.
                if (presenter.feed == null) {
                    val issueNewspaper = AppContainer.getInstance().getDocumentRepository().findNewspaper(null, presenter.issueId)
                    presenter.formatIssueTitle(layout, issueNewspaper?.title, presenter.issueDate)
                } else {
                    presenter.formatIssueTitle(layout, presenter.feed!!.title, presenter.issueDate)
                }
                // Listeners are notified last, after the title, the selected article and the
                // initialized flag are set.
                presenter.listeners.onNext(layout)
            }
            8 -> {
                val dialog = target as ProfileDialog
                val result = value as SyncResult
                // Only status 4 closes the dialog, and any other status leaves it open and does
                // nothing.
                if (result.status == 4) {
                    dialog.dismiss()
                    val callback = dialog.callback
                    if (callback != null) {
                        val collection = result.collection
                        // The dialog's callback must be a CollectionSelectedCallback, or this cast
                        // throws after the dialog is already dismissed.
                        val selectedCallback = callback as CollectionSelectedCallback
                        selectedCallback.owner.updateCollection(selectedCallback.service, selectedCallback.profileId, collection)
                    }
                }
            }
            else -> {
                val popup = target as Pager
                val issue = value as Issue
                // The white masthead file decides which view shows: either the decoded logo with
                // the text hidden, or the title text with the logo hidden. The values 0 and 8 are
                // View.VISIBLE and View.GONE.
                if (issue.whiteMastheadFile.exists()) {
                    val viewById = popup.contentView.findViewById<ImageView>(R.id.mast_head_logo)
                    viewById.setImageBitmap(BitmapFactory.decodeFile(issue.whiteMastheadFile.absolutePath))
                    viewById.visibility = 0
                    popup.contentView.findViewById<TextView>(R.id.mast_head_text).visibility = 8
                } else {
                    val viewById2 = popup.contentView.findViewById<TextView>(R.id.mast_head_text)
                    viewById2.text = issue.title
                    viewById2.visibility = 0
                    popup.contentView.findViewById<ImageView>(R.id.mast_head_logo).visibility = 8
                }
            }
        }
    }
}
