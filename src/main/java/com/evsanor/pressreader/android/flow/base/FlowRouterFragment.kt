/*
 * Routes the reading flow's screens as a stack of child fragments and connects them through one
 * shared ArticleViewModel. onAttach builds the view model from the app component's factory, then
 * installs two listeners on it: the navigator's listener and a FlowListener. Child screens report
 * through these, and the router answers by pushing screens, starting the purchase flow or opening
 * article details. setDisplayMode stores the smart-flow issue and chooses the Service, which it
 * copies onto the navigator, so later navigation uses that service. viewModel must not be read
 * before onAttach, and onDestroy releases the purchase helper and disposes subscriptions.
 */
package com.evsanor.pressreader.android.flow.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.callbacks3.BaseActivity
import app.tracking.AnalyticsTracker
import app.util.transitions.AppUtils
import com.evsanor.pressreader.android.flow.base.FlowArticleNavigator as ArticleNavigator
import app.articledetails.TranslatedLanguageProvider as TextViewPresenter
import app.articledetails.ViewMode
import app.ralraro.BookmarksFragment as RalraRoFragment
import app.ralraro.RalraRoTextFragment
import app.ralraro.SearchResultsFragment
import app.ixdadex.ArticleFragment
import app.homefeed.BaseFeed
import articles.FeedProviderForCategory
import app.translate.prompt.AutoTranslatePrompt
import catalog.Category
import ui.controls.ArticleViewModel
import ui.controls.LayoutChangeListener
import app.core.NetworkUtils
import app.di2.AppContainer
import app.download.Issue as Document2
import app.download.Issue
import app.options.ModeOptions
import app.listeners.OnCommentListener
import comments.Comment
import app.issue.Link as LinkItem
import flow.FlowListener
import app.homefeed2.HomeFeedFragment
import homefeed.TileStyle
import app.di4.DaggerAppComponent as AppComponentImpl
import app.di3.Component.ComponentHolder
import app.issue.Article
import app.translation.TranslationLanguages
import app.feed2.ArticleListener
import ui.transitions.FragmentFactory as PageController
import app.openflow.OpenNewspaperHelper
import app.openflow.PurchaseFlow
import app.search4.SearchQuery
import services.ServiceLocator
import smartflow.SmartFlowFragment
import app.dialogs.LanguageDialog as TranslationLanguagesDialog
import app.ui4.BaseFragment3

import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection

import java.util.Locale
import java.util.Objects

import io.reactivex.disposables.CompositeDisposable

/**
 * Keeps a stack of child screens through RouterFragment's add and back helpers, and gives them one
 * ArticleViewModel whose navigator and flowListener call back into this router.
 */
open class FlowRouterFragment : RouterFragment() {

    /**
     * Set in onAttach; the lazy viewModels delegate calls this factory on first access, so reading
     * viewModel earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Scoped to this fragment and created on first access; child screens reach the same instance
     * through getArticleViewModel.
     */
    val viewModel by viewModels<ArticleViewModel> { viewModelProvider }
    /**
     * Set only by setDisplayMode in SmartFlow mode and never cleared here; while non-null, its
     * serviceName decides the service and it is handed to the translation dialog.
     */
    var smartFlow: Document2? = null

    /**
     * Reassigned at the end of every setDisplayMode call and copied to the navigator; search and
     * category screens receive it when pushed.
     */
    var service: Service? = null
    /**
     * Disposed in onDestroy; after that a CompositeDisposable disposes anything added to it at
     * once.
     */
    val disposables = CompositeDisposable()
    /**
     * When false, goBackOrExit ignores back while only one screen remains.
     */
    var backEnabled = true

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast fails with ClassCastException if the holder's component is of another type.
        viewModelProvider = (ComponentHolder.component as AppComponentImpl).viewModelFactoryProvider.get()

        // Watches child screens so the comment listener's loading is stopped once the stack
        // empties or the first screen shows its view.
        registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(
                fm: FragmentManager,
                f: Fragment
            ) {
                // Runs after a child's view is gone, so an empty list means no screen is left to
                // show loading.
                if (getFragments().isEmpty()) {
                    viewModel.articleListener?.stopLoading()
                }
            }

            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) {
                // A count of one means the first screen in the stack has just created its view.
                if (getFragmentCount() == 1) {
                    viewModel.articleListener?.stopLoading()
                }
            }
        })
        // A new navigator is built on each attach; its listener answers mode and list questions
        // from the top-most FlowFragment.
        viewModel.navigator = ArticleNavigator(context)
        viewModel.navigator?.listener = object : ArticleNavigator.Listener() {
            override fun getCurrentMode(): ViewMode? {
                return getFlowFragment()?.getCurrentMode()
            }

            override fun getArticleList(): Any? {
                return getFlowFragment()?.getFlowAdapter()?.articleList
            }

            override fun onNoSubscription(article: Article) {
                val fragment = this@FlowRouterFragment
                // Three outcomes: bypassPurchase sends the user home, a known mode other than
                // SmartFlow opens the purchase flow, and SmartFlow or no mode reopens reading
                // state for the article.
                if (viewModel.config.subscription.bypassPurchase) {
                    fragment.getPageController().openHomeScreen(fragment.context)
                } else if (fragment.getCurrentMode() != ViewMode.SmartFlow && fragment.getCurrentMode() != null) {
                    // The purchase options carry the article's newspaper and issue date, and ask
                    // for a trial, try-online, the start screen and to open the article
                    // afterwards.
                    val issue = NewspaperInfo.fromCid(article.newspaper?.getCid())
                    issue.issueDate = article.getIssueDate()

                    val builder = PurchaseFlow.OpenOptions(issue)
                    builder.isTrial = true
                    builder.canShowTryOnline = true
                    builder.canShowStartScreen = true
                    builder.openArticle = true
                    OpenNewspaperHelper.open(
                        PageController.findActivity(fragment.context) as BaseActivity,
                        builder, null
                    )
                } else {
                    fragment.hideKeyboardAndOpenArticle(article, false, true)
                }
            }

            override fun onPageScrolled(articleId: String) {
                // Every child redraws: flow lists rebind all rows, and article screens set their
                // article again with unchanged values.
                getFragments().forEach {
                    when (it) {
                        is FlowFragment -> it.recyclerView?.adapter?.notifyDataSetChanged()
                        is ArticleFragment -> it.detailsView?.let { view ->
                            view.setArticle(
                                view.article, view.service, view.key,
                                view.media, view.displayMode, view.translationInfo
                            )
                        }
                    }
                }
            }

            override fun onArticleRemoved(article: Article?) {
                viewModel.articleListener?.onStateChanged(article, false, true)
                // In smart flow a removed article also triggers a second state change with the
                // view model's current article, since null falls back to it.
                if (getCurrentMode() == ViewMode.SmartFlow) {
                    hideKeyboardAndOpenArticle(null, false, false)
                }
            }

            override fun onSearch(query: SearchQuery) {
                pushFragment(SearchResultsFragment(service, query))
            }

            override fun openArticle(article: Article, anchor: View) {
                // The article is not opened directly; the translation dialog opens details once a
                // language is chosen.
                showTranslationDialog(article)
            }
        }

        viewModel.flowListener = object : FlowListener {
            // Unlike the navigator's handler, this opens the purchase flow in any mode, asking
            // only for a trial and try-online.
            override fun onNoSubscription(newspaperInfo: NewspaperInfo) {
                val builder = PurchaseFlow.OpenOptions(newspaperInfo)
                builder.isTrial = true
                builder.canShowTryOnline = true
                OpenNewspaperHelper.open(
                    PageController.findActivity(context) as BaseActivity,
                    builder, null
                )
            }

            override fun onManageBookmark(article: Article) {
                viewModel.navigator?.onManageBookmark(article)
            }

            override fun onReloadArticle(article: Article, view: View?) {
                // Reloads in place: the given view and a true final flag are passed, with zero for
                // both positions.
                viewModel.navigator?.loadArticle(article, 0, 0, view, true)
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                viewModel.articleListener
            }

            override fun onIssueInfoRequest(article: Article) {
                getPageController().showIssueInfo(getDialogRouter(), article)
            }

            override fun onSmartFlowSelected(article: Article?) {
                val smartFlowFragment = SmartFlowFragment()
                smartFlowFragment.article = article
                pushFragment(smartFlowFragment)
            }

            override fun onOpenHome() {
                getPageController().openHomeScreen(context)
            }

            override fun onHomeFeedSectionSelected(homeFeedSection: HomeFeedSection) {
                // The section type picks the screen: 0 and 4 open a home feed section keyed
                // "topnews" or "readerschoice", 6 opens continue reading, and 7 opens a category
                // feed. Other types do nothing.
                when (homeFeedSection.type) {
                    0 -> getPageController().openHomeFeedSection(
                        this@FlowRouterFragment,
                        homeFeedSection,
                        "topnews"
                    )

                    4 -> {
                        getPageController().openHomeFeedSection(
                            this@FlowRouterFragment,
                            homeFeedSection,
                            "readerschoice"
                        )
                    }

                    6 -> {
                        getPageController().openContinueReading(
                            this@FlowRouterFragment,
                            homeFeedSection
                        )
                    }

                    7 -> {
                        // The category id is the second "_"-separated part of the section id
                        val value = homeFeedSection.id
                            .split("_")
                            .toTypedArray()
                        // An id such as "cat_42" yields Category(42, name); an id without "_"
                        // throws IndexOutOfBoundsException, and a non-numeric second part throws
                        // NumberFormatException.
                        val fp = FeedProviderForCategory(
                            service,
                            Category(value[1].toLong(), homeFeedSection.name)
                        )
                        val ralraRoFragment =
                            RalraRoFragment.newInstance(true, null)

                        // The screen is pushed before its feed is set, so its view may not exist
                        // yet; the title then waits as pending until the view is created.
                        pushFragment(ralraRoFragment)
                        ralraRoFragment.setCategoryFeed(ralraRoFragment.createFeed(fp))
                        if (ralraRoFragment.isViewCreated) {
                            ralraRoFragment.mToolbarTitle.text = fp.getTitle()
                            ralraRoFragment.updateToolbar()
                        } else {
                            ralraRoFragment.setPendingTitle(fp.getTitle())
                        }
                        // The adapter is attached after the feed is set, so the list shows the
                        // category feed.
                        ralraRoFragment.recyclerView?.adapter = ralraRoFragment.getFlowAdapter()
                    }
                }
            }

            override fun onPageChange() {
                viewModel.articleListener
            }

            override fun onCollapseArticle() {
                goBackOrExit()
            }

            override fun onArticleLink(article: Article?, url: String?) {
                viewModel.navigator?.openLink(article, url, false)
            }

            override fun onLink(link: LinkItem?, anchor: View) {
                viewModel.navigator?.onLink(link, anchor)
            }

            override fun onSendComment(article: Article?, comment: Comment?) {
                val isConnected = NetworkUtils.isConnected()
                // Offline, the user only sees a toast and the comment is dropped; online, a null
                // comment is ignored silently.
                if (!isConnected) {
                    Toast.makeText(
                        this@FlowRouterFragment.context,
                        AppContainer.get().context.getString(R.string.error_problem_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (isConnected && comment != null) {
                    viewModel.articleListener?.onComment(article, comment)
                }
            }

            override fun onArticleSelected(article: Article) {
                // Details open in the mode of the screen currently on top.
                openArticleDetails(article, null, getCurrentMode())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is released before subscriptions are disposed.
        OpenNewspaperHelper.release()
        disposables.dispose()
    }

    /** Applies a screen's view mode with its options (a smart flow reads the options' issue). */
    fun applyMode(mode: ViewMode, options: ModeOptions) = setDisplayMode(mode, options.issue)

    /**
     * Applies per-mode side effects, then always picks the service: from smartFlow's serviceName
     * when set, else the current one. Because smartFlow is never cleared, once a SmartFlow issue
     * is set, later Bookmarks or TopNews calls still use that issue's service.
     */
    fun setDisplayMode(mode: ViewMode, issue: Issue?) {
        when (mode) {
            ViewMode.SmartFlow -> {
                smartFlow = issue

                viewModel.navigator?.smartFlowDocument = smartFlow
            }

            ViewMode.TopNews -> {
                // The sticky-title tile style is applied through the top screen's view model,
                // which must be a HomeFeedFragment.
                val currentFragment = getTopBaseFragment()
                if (currentFragment !is HomeFeedFragment) {
                    Objects.requireNonNull(AppContainer.get())
                    throw NullPointerException()
                }
                currentFragment.getViewModel().setTileStyle(TileStyle.StickyTitle)
            }

            // run lets return@run leave this branch alone; the service selection after the when
            // still runs.
            ViewMode.Bookmarks -> run {
                val userId = ServiceLocator.getCurrentService()?.userInfo?.userId
                val collection = Collection.bookmarks()
                val currentFragment = getTopBaseFragment()

                // Fills the service lazily so showBookmarks has one; the selection at the end may
                // replace it.
                if (this.service == null) {
                    this.service = ServiceLocator.getCurrentService()
                    viewModel.navigator?.service = this.service
                }
                // A RalraRoFragment already on top is reused and needs both a service and a user
                // id. Otherwise a new one is pushed with a user id that may be null. The early
                // return also skips the analytics call.
                if (currentFragment is RalraRoFragment) {
                    val service = this.service
                    if (service == null || userId == null) {
                        return@run
                    }

                    currentFragment.showBookmarks(
                        service, userId, emptyList(), collection
                    )
                } else {
                    pushFragment(
                        RalraRoFragment.newInstance(
                            false, userId
                        )
                    )
                }
                AppContainer.get().analytics.trackCollectionOpened(
                    requireActivity(), collection
                )
            }

            else -> {}
        }

        service = if (smartFlow != null) {
            AppContainer.get().getServiceManager().getService(smartFlow?.serviceName)
        } else {
            ServiceLocator.getCurrentService()
        }
        viewModel.navigator?.service = service
    }

    fun hideKeyboardAndOpenArticle(
        article: Article?,
        openGlobalCollections: Boolean,
        openCurrentCollection: Boolean
    ) {
        // Hides the soft keyboard only when some view in the activity has focus.
        requireActivity().currentFocus?.run {
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                windowToken, 0
            )
        }
        // A null article falls back to the view model's current article.
        viewModel.articleListener?.onStateChanged(
            article ?: viewModel.currentArticle, openGlobalCollections, openCurrentCollection
        )
        refreshAdapter()
    }

    /** Redraws the flow on top (after the reading state changed). */
    fun refreshAdapter() {
        getFlowFragment()?.refreshAdapter(null)
    }

    /** The flow screens' view model under the name the Java listeners read. */
    fun getArticleViewModel(): ArticleViewModel = viewModel

    /** The mode of the screen on top (null when it has none). */
    fun getViewMode(): ViewMode? = getCurrentMode()

    /** Opens the article's details in the given language (nothing without an article). */
    fun openArticle(article: Article?, language: TranslationLanguages.Language?, mode: ViewMode?) {
        if (article != null) {
            openArticleDetails(article, language, mode)
        }
    }

    /** Offers to always translate [from] into [to]; [onConfirmed] runs once the user agrees. */
    fun confirmTranslation(from: TranslationLanguages.Language, to: TranslationLanguages.Language?, onConfirmed: Runnable?) {
        downloadArticle(from, to, onConfirmed)
    }

    /** The reader's font item: the flows' text size dialog. */
    fun showFontSettings() {
        app.ui.callbacks.ConfirmDialog(requireContext()).show()
    }

    fun getFlowFragment(): FlowFragment? {
        // Returns the top-most FlowFragment in the stack, which need not be the screen on top.
        return getFragments().findLast { it is FlowFragment } as FlowFragment?
    }

    fun openArticleDetails(article: Article, language: TranslationLanguages.Language?, mode: ViewMode?) {
        // The list used for paging falls back in order: the flow adapter, then the view model's
        // provider, then a new empty feed.
        val articleList = getFlowFragment()?.getFlowAdapter()?.articleList
            ?: viewModel.articleListProvider?.articleList
            ?: BaseFeed.create()

        // The fourth argument is true only in TextView mode; the view model's source travels with
        // the list.
        AppContainer.get().getPageController().openArticle(
            getActivityAsMain()?.getCurrentRouterFragment(),
            language,
            mode,
            mode == ViewMode.TextView,
            false,
            article,
            viewModel.source,
            articleList
        )
    }

    fun sendComment(article: Article?, comment: Comment) {
        // Nothing happens if there is no navigator or no control for this article.
        viewModel.navigator?.getControlForArticle(article, null)?.addComment(
            article, comment
        )
    }

    fun downloadArticle(
        oldLanguage: TranslationLanguages.Language?,
        currentLanguage: TranslationLanguages.Language?,
        runnable: Runnable?
    ) {
        // Restore runs the caller's runnable, for example opening details; cancel shows the
        // subscription dialog instead.
        AutoTranslatePrompt().show(
            requireContext(),
            AutoTranslatePrompt.Content(oldLanguage, currentLanguage),
            AnalyticsTracker.CacheItemType.DOWNLOADED_ARTICLE,
            object : AutoTranslatePrompt.Listener {
                override fun onRestore() {
                    runnable?.run()
                }

                override fun onCancel() {
                    AppContainer.get().getPageController().showSubscriptionDialog(getDialogRouter())
                }
            })
    }

    fun setArticleListener(articleListener: OnCommentListener?) {
        viewModel.articleListener = articleListener
    }

    fun goBackOrExit() {
        // With one screen left and backEnabled false nothing happens; with two or more screens
        // back always runs.
        if (getFragmentCount() > 1 || backEnabled) {
            handleBack()
        }
    }

    fun pushFragment(fragment: BaseFragment3) {
        // Every screen pushed here gets the presentation animation.
        addFragment(fragment, null) {
            AppUtils.applyPresentationAnimation(it)
        }
    }

    fun showTranslationDialog(article: Article?) {
        val currentFragment = getTopBaseFragment()
        var selectedLanguage: TranslationLanguages.Language? = null
        // An article in "en" shown translated into "fr" gets an "en" entry named by
        // Locale("en").displayName plus the show_original string. Because && binds tighter than
        // ||, TextView mode alone also adds this entry.
        if (currentFragment is TextViewPresenter && article != null) {
            val articleLangIso = article.language
            val translatedLanguageIso = currentFragment.getTranslatedLanguageIso()
            if (translatedLanguageIso != null && translatedLanguageIso != articleLangIso || getCurrentMode() == ViewMode.TextView) {
                selectedLanguage = TranslationLanguages.Language(
                    articleLangIso,
                    Locale(articleLangIso).displayName + String.format(" (%s)", getString(R.string.show_original)),
                    arrayOf()
                )
            }
        }

        val dialog = TranslationLanguagesDialog(context, selectedLanguage)
        dialog.themeResId = R.style.Theme_Pressreader_Info_Dialog_Alert
        dialog.article = article
        dialog.mode = getCurrentMode()
        dialog.document = smartFlow
        // The prompt's source is the "show original" entry, or else the article's own language;
        // the chosen language is then used to open the details.
        dialog.listener = TranslationLanguagesDialog.Listener { language ->
            // Without a "show original" entry the prompt offers the article's own language.
            downloadArticle(selectedLanguage ?: article?.language?.let { TranslationLanguages.Language(it, Locale(it).displayName, arrayOf()) }, language) {
                if (article != null) {
                    openArticleDetails(article, language, getCurrentMode())
                }
            }
        }
        dialog.show()
    }

    fun getCurrentMode(): ViewMode? {
        // The mode comes from whichever supported screen type is on top; any other screen gives
        // null.
        return when (val fragment = getTopBaseFragment()) {
            is FlowFragment -> fragment.getCurrentMode()
            is ArticleFragment -> fragment.getMode()
            is RalraRoTextFragment -> fragment.getFeed()
            else -> null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The navigator's handler sees every result first; the image is added only with more than
        // one screen and an AddCommentView in the top screen's view.
        viewModel.navigator?.activityResultHandler?.onActivityResult(requestCode, resultCode, data)
        // 30001: an image was picked to attach to a comment
        if (requestCode == 30001 && data != null) {
            if (data.data != null) {
                if (getFragmentCount() > 1) {
                    (getTopBaseFragment()?.view?.findViewById<View>(R.id.add_comment_view) as? AddCommentView)?.addImage(
                        data.data
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener receives this router, so layout changes of the root view reach it.
        view.addOnLayoutChangeListener(LayoutChangeListener(this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
