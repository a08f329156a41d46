/*
 * A library grid item for downloaded content, built on BaseArticleLayout with the Downloaded
 * filter mode. It picks a thumbnail source from the runtime type of the newspaper (document, book
 * or issue) and reports a status badge. Clicks go to selection toggling, to opening the reader, or
 * to a details screen, depending on the selection flags and the reader settings. The init block
 * subscribes to the edit-mode stream, the selected-items stream and ItemActionEvent posts on the
 * event bus, and adds all three to the passed CompositeDisposable, so disposing that container
 * ends every subscription.
 */
package app.download4

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import app.analytics.TaggedCallback
import loaders.ArticleLoader
import app.library2.BooksRepository
import app.bundles.TaskResultConsumer
import app.callbacks3.BaseActivity
import app.core.NewspaperInfo2
import app.core.PageUrlBuilder
import app.di2.AppContainer
import app.download3.ConsumerDispatcher
import app.download.Issue
import app.download2.BookItem
import bus.EventBus
import app.issue.IssuePage
import app.issue.LayoutRect
import layouts.BaseArticleLayout
import app.openflow.OpenBookHelper
import app.openflow.OpenNewspaperHelper
import app.openflow.StartReaderIntentHandler
import app.openflow.CompositeCallback
import app.articlecontent.ArticleContent
import app.selection.SelectionEvent
import settings.SettingsHelper
import thumbnail.ThumbnailSource
import app.util.ImageSizes
import com.bumptech.glide.load.model.GlideUrl
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import text.TextUtils2
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.Document
import document.items.DocumentItem
import ep.odyssey.PdfDocument
import events.ItemActionEvent
import ui.transitions.FragmentFactory

class LibraryItemViewModel(
    newspaper: NewspaperInfo2,
    subscription: CompositeDisposable,
    baseUrl: String,
    position: Int,
    count: Int,
    selectedItemsObservable: Observable<*>,
    isInEditModeObservable: Observable<*>
) : BaseArticleLayout(
        newspaper,
        subscription,
        baseUrl,
        position,
        count,
        mode = NewspaperFilter.Mode.Downloaded
    ) {

    companion object {
        const val NO_FLAGS = 0
        /** The default mode value the item-action handler reads (no mode set). */
        const val DEFAULT_MODE = 0
    }

    @JvmField var inEditMode = false

    /** The issue the last item action was about; replaced before the action type is emitted. */
    lateinit var item: Issue

    /**
     * Fetched once at construction. When it is null, the book-opening branch of onItemClick does
     * nothing.
     */
    private val paymentHandler: OpenBookHelper? = AppContainer.getInstance().appComponent.openBookHelper()

    private val subscriptionHelper: BooksRepository? = null

    /**
     * A BehaviorSubject keeps its latest edit-mode value and replays it to each new subscriber.
     */
    @JvmField val isInEditModeSubject = BehaviorSubject.create<Boolean>()

    @JvmField val selectedItemsSubject = PublishSubject.create<ItemActionEvent.ItemActionType>()

    @JvmField var selectionActive = false
    private val previewLoader = PageUrlBuilder()

    override fun getSubscriptionHelper(): BooksRepository? {
        return subscriptionHelper
    }

    override fun getPaymentHandler(): OpenBookHelper? {
        return paymentHandler
    }

    /**
     * The runtime type of the newspaper picks the thumbnail. Documents give a ThumbnailSource
     * built from the URL that fetchUrl returns for pageCount, split into base and query with the
     * cid and a density-scaled width added; if the split returns null, the result is null. Books
     * give a GlideUrl only when the built preview URL has text. Issues give rendered
     * ArticleContent. Any other type, and any issue that fails a check, falls back to the base
     * class.
     */
    override fun loadThumbnail(): Any? {
        return when (val item = newspaper) {
            is DocumentItem -> {
                val url = item.fetchUrl(item.pageCount)
                previewLoader.splitUrlAndQuery(
                    url ?: "",
                    PageUrlBuilder.UrlParameters(
                        cid = newspaper.cid,
                        width = ImageSizes.thumbnailWidth(density.toFloat())
                    )
                )?.let {
                    ThumbnailSource.createWithThumbnail(it.first, it.second)
                }
            }
            is BookItem -> {
                with(
                    previewLoader.buildUrl(
                        item.previewUrl,
                        PageUrlBuilder.UrlParameters(
                            width = ImageSizes.thumbnailWidth(density.toFloat())
                        )
                    )
                ) {
                    if (TextUtils2.hasText(this)) GlideUrl(this) else null
                }
            }
            is Issue -> {
                // An issue is rendered only when all of these hold: PDF is supported, the issue
                // has the PDF flag, it is completed, and its ArticleLoader is valid.
                if (PdfDocument.isPDFSupported() && item.hasPdfFlag() && item.isCompleted) {
                    val page = IssuePage(1).apply {
                        issue = item
                        bounds = LayoutRect(0, 0, item.pageCount, item.sortOrder)
                    }
                    val loader = ArticleLoader(item, false)
                    if (loader.isValid()) {
                        ArticleContent(loader, page, false, true)
                    } else super.loadThumbnail()
                } else super.loadThumbnail()
            }
            else -> super.loadThumbnail()
        }
    }

    override val isSwipeEnabled: Boolean
        get() = false

    /**
     * The branches are tested in order. For example, an Issue with no pending changes and no
     * sample content gives New. An Issue with pending changes gives None. A sample Issue fails the
     * first test because isNewItem is true, and then gets None.
     */
    override fun getStatus(): NewspaperItem2.ItemStatus =
        when {
            !(newspaper is Issue && (newspaper as Issue).hasPendingChanges()) && !isNewItem -> NewspaperItem2.ItemStatus.New
            isNewItem && newspaper is BookItem -> NewspaperItem2.ItemStatus.SampleBook
            else -> NewspaperItem2.ItemStatus.None
        }

    /**
     * While selection is active, a click only toggles selection. Otherwise the item opens directly
     * when skipCheck is set or the setting says not to show details on click; in every other case
     * a details screen is shown.
     */
    override fun onItemClick(context: Context, view: View, skipCheck: Boolean) {
        if (selectionActive) {
            toggleItemSelection()
        } else {
            if (skipCheck || !AppContainer.getInstance().readerSettings.showDetailsOnClick()) {
                // Books open through paymentHandler, and only when a router fragment is found for
                // the context.
                if (newspaper is BookItem) {
                    FragmentFactory.getRouterFragment(context)?.let {
                        paymentHandler?.openBook(
                            (newspaper as BookItem).book,
                            (newspaper as BookItem).sampleContent,
                            context as Activity,
                            FragmentFactory.getTopRouterFragment(context),
                            StartReaderIntentHandler(
                                newspaper as BookItem,
                                context
                            ),
                            subscription
                        )
                    }
                } else {
                    // Non-book items go through SettingsHelper's access check, and the reader
                    // intent is started inside its callback.
                    FragmentFactory.getActivity(context)?.let { activity ->
                        SettingsHelper.checkAccessAndRun(
                            activity,
                            subscription,
                            newspaper) {
                            AppContainer.getInstance().preferenceManager
                                    .createReaderIntent(newspaper as Issue).let {
                                        activity.startActivity(it)
                                    }
                        }
                    }
                }
            } else {
                // In the details path, documents open directly with a Document built from the
                // item's cid, title and reading direction.
                if(newspaper is DocumentItem) {
                    OpenNewspaperHelper.openDocument(
                        context as BaseActivity, Document(
                            (newspaper as DocumentItem).cid,
                            newspaper.title ?: "",
                            null,
                            (newspaper as DocumentItem).getDocument().readingDirection,
                            null, null, null
                        )
                    )
                } else if (newspaper is BookItem) {
                    // The book is passed to the details screen under the
                    // "BookDetailsFragment.Book" key.
                    val args = Bundle()
                        .apply { putSerializable("BookDetailsFragment.Book", (newspaper as BookItem).book) }
                    AppContainer.getInstance().preferenceManager
                        .showBookDetails(FragmentFactory.getRouterFragment(context), args)
                } else {
                    FragmentFactory.getRouterFragment(context)?.let { fragment ->
                        AppContainer.getInstance().preferenceManager.showIssue(
                            fragment, newspaper.cid,
                            newspaper.serviceName,
                            newspaper.issueDate
                        )
                    }
                }
            }
        }
    }

    /**
     * True only for Issues whose sampleContent is set.
     */
    val isNewItem: Boolean
        get() = newspaper is Issue && (newspaper as Issue).sampleContent

    /**
     * This method does not change the local flags. It posts a SelectionEvent that asks for the
     * opposite of the current isSelected(), and for non-Issue items nothing is posted.
     */
    fun toggleItemSelection() {
        (newspaper as? Issue)?.let {
            EventBus.instance.post(SelectionEvent(it, !isSelected()))
        }
    }

    /** Edit mode as the selection consumers read it (= isSelected). */
    fun isEditModeEnabled(): Boolean = isSelected()

    /**
     * Both flags are public fields, so an item counts as selected only when both have been set
     * from outside.
     */
    fun isSelected(): Boolean {
        return selectionActive && inEditMode
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Because this block
     * comes last, every field above already exists if a consumer is called synchronously during
     * subscribe.
     */
    init {
        subscription.add(
            isInEditModeObservable.subscribe(ConsumerDispatcher(this, 8))
        )
        subscription.add(
            selectedItemsObservable.subscribe(TaskResultConsumer(this, newspaper, 2))
        )
        val itemActionEvents = EventBus.instance.listen(ItemActionEvent::class.java)
        // Only bus events that pass CompositeCallback reach TaggedCallback.
        val eventFilter = CompositeCallback(this)
        subscription.add(
            itemActionEvents.filter(eventFilter).subscribe(TaggedCallback(this, 7))
        )
    }
}
