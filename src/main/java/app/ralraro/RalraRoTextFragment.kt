/*
 * Shows an issue's articles as a scrolling text feed, together with a page preview, a toolbar
 * position label and a translation badge whose state follows the detected and library languages.
 * onViewCreated wires the toolbar buttons, builds the FeedAdapter from dataProvider and binds it
 * to recyclerView. The adapter is handed a callback that runs updateEmptyState(true), which
 * restores the saved page and, the first time real content appears, reloads the flow. Scrolling
 * and PageSelectListener both turn a list position into an article through getArticleAt and then
 * refresh the preview and the toolbar. Most view-backed properties look up their view on every
 * read, so they need the view to exist, and the list methods need the adapter set in
 * onViewCreated.
 */
package app.ralraro

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articledetails.ArticleActionHandler
import app.articledetails.ViewMode
import app.autotranslate.ReadingViewType
import model.ArticleItem
import items.MultiArticleItem
import blocks.SectionBlockView
import app.callbacks3.ClickActionHandler
import callbacks.ClickHandler
import callbacks.ToolbarClickHandler
import catalog.Publication
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.seltanix.TranslationBadgeView
import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview
import app.core.Resource
import app.core.Resource.EmptyState
import app.core.Resource.LoadingState
import app.core.Resource.SuccessState
import device.DeviceUtils
import app.di2.AppContainer
import app.dialogs.LanguageDialog
import app.download.Issue
import feed.FeedAdapter
import app.feed.holders.HomefeedViewHolderFactory
import app.homefeed.LibraryFeed
import insets.InsetsHelper
import app.issue.Article
import app.listitems.ArticleListItem
import items.CompositeListItem
import app.listeners.EmptyClickListener
import textview.presenter.TextViewPresenterBuilder
import runnables.RefreshRunnable
import runnables.ReloadRunnable
import app.ui3.SuggestionClickListener
import ui.transitions.FragmentFactory
import app.translation.TranslationLanguages.Language
import java.util.Locale

class RalraRoTextFragment : FlowFragment() {
    /** The text flow's view model: the language its text is translated into. */
    val viewModel: app.homefeed.RalraRoViewModel by lazy {
        // Created on first access, and the new view model is given dataProvider as its feed, so
        // reading viewModel also builds dataProvider if it does not exist yet.
        androidx.lifecycle.ViewModelProvider(this)[app.homefeed.RalraRoViewModel::class.java].also { it.feed = dataProvider }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var toolbarTextView: TextView
    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var toolbarCurrentPosition: TextView
    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var categoryHeaderHolder: View
    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var tocButton: ImageView
    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var bottomToolbar: FrameLayout

    /**
     * Passed to the adapter, to the language dialog and to getFeed; nothing in this class
     * reassigns it.
     */
    private var displayMode = ViewMode.TextView

    private val presenter by lazy {
        TextViewPresenterBuilder(FragmentFactory.instance.create(context))
                .run {
                    listener = ReaderActionHandler(this@RalraRoTextFragment)
                    build()
                }
    }

    /**
     * requireView() throws IllegalStateException before onCreateView returns a view. The view is
     * looked up again on each access, so it always belongs to the current view hierarchy.
     */
    val translationBadgeView get() = run {
        requireView().findViewById<TranslationBadgeView>(R.id.translation_badge_view)
                .apply {
                    setMode(TranslationBadgeView.Mode.AUTO_TRANSLATION)
                }
    }

    val dataProvider: LibraryFeed by lazy {
        // Built on first use from the issue whose id is under "my_library_item_id" in the
        // arguments. findLibraryItem runs twice: the first result only decides whether a storage
        // is looked up by the issue's service name, and the second call's !! throws
        // NullPointerException when no issue is found.
        LibraryFeed(findLibraryItem()?.let { AppContainer.getInstance().dataStorage.getByNameOrDefault(it.serviceName) }, findLibraryItem()!!)
    }

    /**
     * Found again on each read, which re-applies the document controller from dataState and sets a
     * fresh click listener every time a preview is shown.
     */
    private val animatedPagePreview: AnimatedPagePreview get() = run {
        requireView().findViewById<AnimatedPagePreview>(R.id.page_preview).apply {
            setPdfDocumentController(dataState)
            setOnClickListener(ClickDispatcher(this@RalraRoTextFragment, 0))
        }
    }
    /**
     * Made visible only for EmptyState by updateLoadingState; its click listener is reset on every
     * read.
     */
    private val loadingBlockingView get() = run {
        requireView().findViewById<View>(R.id.flLoading).apply {
            setOnClickListener(EmptyClickListener.instance)
        }
    }

    /**
     * The icon is chosen on each access. A null publication shows the empty icon. A view
     * that is not an ImageView throws ClassCastException.
     */
    private val favoriteButton get() = run {
        requireView().findViewById<View>(R.id.tools_favorite).apply {
            findPublication().let { publicationItem ->
                (this as ImageView).apply {
                    setImageResource(if (publicationItem?.favorite == true) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty_white)
                    setOnClickListener(FavoriteClickListener(publicationItem, this@RalraRoTextFragment, this));
                }
            }
        }
    }

    private val listenButton: View get() = run {
        requireView().findViewById<View>(R.id.iv_tools_listen).apply {
            setOnClickListener(ToolbarClickListener(this@RalraRoTextFragment, 0))
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var logoImageView: ImageView

    /**
     * A configuration change reruns the language and loading decision, based on whether the list
     * currently holds only card-type items.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLoadingVisibility(hasOnlyCardItems())
    }

    override fun getFeed(): ViewMode = displayMode

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.article_flow_text_view_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomToolbar = view.findViewById(R.id.bottom)
        logoImageView = view.findViewById(R.id.toolbar_spinner_masthead)
        toolbarTextView = view.findViewById(R.id.toolbar_spinner)
        toolbarCurrentPosition = view.findViewById(R.id.title_current_position)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        collapsingToolbarLayout = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        tocButton = view.findViewById<ImageView>(R.id.toolbar_toc).apply {
            setOnClickListener(ClickActionHandler(this@RalraRoTextFragment))
        }

        hideTitlePosition()

        val searchView = searchView
        searchView.visibility = View.GONE

        categoryHeaderHolder.visibility = View.VISIBLE
        tocButton.visibility = View.VISIBLE
        menuNav.visibility = View.GONE
        listenButton.visibility = if (shouldShowListen()) View.VISIBLE else View.GONE
        // The favourite button appears only when the favourites feature is on and no online
        // services exist; reading the property here also picks its icon and click listener.
        favoriteButton.visibility = if (AppContainer.getInstance().run { appConfiguration.features.favorites && dataStorage.onlineServices.isEmpty() }) View.VISIBLE else View.GONE


        InsetsHelper.applyInsets(view.findViewById(R.id.root))

        val extender = view.findViewById<View>(R.id.toolbar_extender)
        extender.visibility = View.GONE

        // A white masthead image file, when it exists, replaces the text title; otherwise the
        // issue title is shown as text and the logo is hidden.
        if (dataProvider.getLayout().getIssueRecord().getWhiteMastheadFile().exists()) {
            logoImageView.setImageBitmap(BitmapFactory.decodeFile(dataProvider.getLayout().getIssueRecord().getWhiteMastheadFile().absolutePath))
            logoImageView.visibility = View.VISIBLE
            toolbarTextView.visibility = View.GONE
        } else {
            logoImageView.visibility = View.GONE
            toolbarTextView.text = dataProvider.getLayout().getIssueRecord().getTitle()
            toolbarTextView.visibility = View.VISIBLE
        }

        val toolbarMore = bottomToolbar.findViewById<View>(R.id.tools_more)
        val toolbarFont = bottomToolbar.findViewById<View>(R.id.iv_tools_font)
        val toolbarSwitchReadingMode = bottomToolbar.findViewById<View>(R.id.tools_translate)

        // Auto translation counts as on only for an issue that is not cached and whose preference
        // enables it for the text view. With it, the more and translate buttons show; without it,
        // the font button shows, and only on tablets.
        val isAutoTranslation = !dataProvider.getLibraryItem().isCached && AppContainer.getInstance().preferenceProvider.autoTranslation.isEnabledForType(ReadingViewType.TEXT_VIEW)

        // The safe calls skip any of these buttons that findViewById does not find in the bottom
        // toolbar.
        toolbarMore?.visibility = if (isAutoTranslation) View.VISIBLE else View.GONE
        toolbarFont?.visibility = if (!isAutoTranslation && DeviceUtils.isTablet()) View.VISIBLE else View.GONE
        toolbarSwitchReadingMode?.visibility = if (isAutoTranslation) View.VISIBLE else View.GONE

        toolbarFont?.setOnClickListener(ClickHandler(view))
        toolbarSwitchReadingMode?.setOnClickListener(SwitchClickListener2(this, 0))
        toolbarMore?.setOnClickListener(ToolbarClickHandler(this))

        // Clearing both scrims keeps the collapsing toolbar from painting a scrim colour over its
        // content.
        collapsingToolbarLayout.contentScrim = null
        collapsingToolbarLayout.statusBarScrim = null

        // The Runnable makes the adapter call updateEmptyState(true), so each time it runs, the
        // placeholder, loading state and saved page position are updated together.
        adapter = FeedAdapter(dataProvider, HomefeedViewHolderFactory(), internalListener, dataState,
                readingState, displayMode, true, Runnable { updateEmptyState(true) }, RefreshRunnable(this), null)

        // The adapter must be assigned just above, because the list is bound to it here and
        // getArticleAt reads its data.
        recyclerView?.run {
            adapter = this@RalraRoTextFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var lastPosition = 0

                // Reacts to scroll state changes rather than every scrolled pixel, and compares
                // the first visible position with the last position that resolved to an article.
                // For example, moving from 3 to 5 passes 2 to updatePagePreview, and moving from 5
                // to 3 passes -2.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = this@RalraRoTextFragment.recyclerView?.layoutManager as LinearLayoutManager
                    val position = layoutManager.findFirstVisibleItemPosition()

                    // A position without an article returns before lastPosition changes, so the
                    // next delta is still measured from the last article position.
                    val article = getArticleAt(position) ?: return
                    if (lastPosition != position) {
                        updatePagePreview(position - lastPosition, article)
                        updateToolbarPosition(article)
                        lastPosition = position
                    }
                }
            })
            // Only the bottom padding is replaced, with the text-feed dimension; the other three
            // sides are kept.
            setPadding(paddingLeft, paddingTop, paddingRight, view.context.resources.getDimensionPixelOffset(R.dimen.text_view_feed_padding_bottom))
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getArticleAt(position: Int): Article? {
        if (adapter.data.size > position && position >= 0) {
            when (val listItem = adapter.data[position]) {
                is ArticleListItem -> return (listItem.content as ArticleItem).article
                is CompositeListItem -> return (listItem.content as MultiArticleItem).items.first().article
                else -> listItem?.content?.let {
                    when (it) {
                        is SectionBlockView -> return getArticleAt(position + 1)
                        is ArticleItem -> return it.article
                        else -> {
                        }
                    }
                }
            }
        }
        return null
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun hasOnlyCardItems(): Boolean {
        for (i in 0 until adapter.itemCount) {
            // any view type other than 12 or 6 means the feed has real content
            when (adapter.getItemViewType(i)) {
                12,
                6 -> continue
                else -> {
                }
            }

            return false
        }

        return true
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun updateEmptyState(restoreCurrentPosition: Boolean) {
        val isEmpty = hasOnlyCardItems()

        val emptyView = requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder)
        emptyView.setText(R.string.newsfeed_recommended_card_halfempty)
        emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        recyclerView?.visibility = if (isEmpty) View.GONE else View.VISIBLE

        updateLoadingVisibility(isEmpty)

        // The saved position is the loaded article whose page number equals the issue's zoomLevel,
        // which PageSelectListener writes. With restoreCurrentPosition false or no match, the list
        // stays where it is.
        val current = dataProvider.loadedArticles.find { it.pageLayout.number == dataProvider.libraryItem.zoomLevel }
        if (current != null && restoreCurrentPosition) {
            (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(adapter.positionOf(current), 0);
            updatePagePreview(0, current)
            updateToolbarPosition(current)
        }

        if (!isEmpty) {
            // the first time content shows up, the flow is reloaded once
            dataProvider.initial.apply {
                dataProvider.initial = false
                if (this) reloadFlow(ReloadRunnable(this@RalraRoTextFragment))
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun reloadFlow(r: Runnable?) {
        adapter.clear()
        adapter.apply {
            pendingRefresh = r
            refresh(true)
        }
        if (dataProvider.getDetectedLocale() != null) {
            updateLoadingState(EmptyState(), null)
        } else {
            updateLoadingState(LoadingState(), null)
        }
    }

    /**
     * Offers a third entry only when a detected language exists and differs from the library
     * language. That entry keeps the library code, and its label is the library name followed by
     * the show-original text in parentheses. The dialog's listener receives the library language.
     */
    fun showInfoDialog() {
        val detectedLocale: Language? = dataProvider.getDetectedLocale()
        val libraryLocale: Language = dataProvider.getLibraryLocale()

        val thirdLanguage: Language? = if (detectedLocale != null && detectedLocale != libraryLocale) {
            Language(libraryLocale.code, "${libraryLocale.name} (${getString(R.string.show_original)})", null)
        } else {
            null
        }

        LanguageDialog(context, thirdLanguage).apply {
            themeResId = R.style.Theme_Pressreader_Info_Dialog_Alert
            displayMode = this@RalraRoTextFragment.displayMode
            libraryItem = dataProvider.getLibraryItem()
            listener = ArticleActionHandler(this@RalraRoTextFragment, libraryLocale, 0)
        }.show()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun updateToolbarPosition(article: Article) {
        val libraryItem = dataProvider.libraryItem
        val title = libraryItem.localize(resources.getString(R.string.date_format_1), Locale.getDefault())
        if (libraryItem.articles != null) {
            toolbarCurrentPosition.text = String.format("%s · %s", title, String.format(getString(R.string.title_page), article.pageLayout.number, libraryItem.number))
        } else {
            toolbarCurrentPosition.text = title
        }
        toolbarCurrentPosition.visibility = View.VISIBLE
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun updateLoadingVisibility(isStub: Boolean) {
        val currentLocale = dataProvider.getDetectedLocale()
        val libraryLocale = dataProvider.getLibraryLocale()
        if (currentLocale == libraryLocale) {
            updateLoadingState(LoadingState(), null)
        } else {
            if (currentLocale == null || isStub) {
                updateLoadingState(LoadingState(), null)
            } else {
                updateLoadingState(SuccessState(true, false), currentLocale)
            }

        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun updatePagePreview(scrollX: Int, current: Article) {
        current.paper ?: return

        val isMovingPage = scrollX > 0
        val isEmptyFeed = scrollX == 0

        animatedPagePreview.show(current, current.paper.getLayout(AppContainer.getInstance().dataStorage.getByNameOrDefault(current.paper?.issueRecord?.serviceName), current.pageLayout.number), isMovingPage, !isEmptyFeed)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun updateLoadingState(state: Resource<Boolean>, language: Language?) {
        loadingBlockingView.visibility = if ((state is EmptyState)) View.VISIBLE else View.GONE
        translationBadgeView.setState(state)

        if (AppContainer.getInstance().appConfiguration.translation.autoTranslate && state is SuccessState<Boolean> && language != null) {
            translationBadgeView.setOnClickListener(SuggestionClickListener(this, language, 1))
        } else {
            translationBadgeView.setOnClickListener(null)
        }
    }

    private fun findLibraryItem(): Issue? {
        return AppContainer.getInstance().accountService.findById(getArgs().getLong("my_library_item_id"))
    }

    private fun findPublication(): Publication? {
        // Looks up the publication by the issue's cid; favoriteButton calls this on every read to
        // choose its icon.
        return AppContainer.getInstance().documentRepository.getPublication(null, dataProvider.getLayout().getIssueRecord().getCid())
    }

    companion object {
        const val defaultPosition = 0

        /** The publication of the fragment's issue (the favourite button loads it on its first click). */
        @JvmStatic
        fun loadIssueInfo(fragment: RalraRoTextFragment): Publication? = fragment.findPublication()
    }
}
