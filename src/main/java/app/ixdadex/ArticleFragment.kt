/*
 * Shows one or more articles as swipeable pages in a pager whose adapter builds an article details
 * view for each page. Callers set the initial article, feed and PDF controller before the fragment
 * is attached. onAttach then pulls dependencies from the component holder and seeds the shared
 * view model with the feed, article, service and position. bind needs that state: it creates the
 * action handler and bottom banner, installs an empty adapter, and starts collecting the view
 * model's state and status. updateArticles later fills the adapter, and the navigation buttons are
 * recomputed from the view model's position and the adapter's item count.
 */
package app.ixdadex

import advertising.AdvertisementFramework
import app.ads2.AdPlacement
import app.ads2.AdPosition
import app.ads2.AdUnit
import app.ads2.AdsRepository
import app.tracking.AnalyticsService
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppContainer
import app.di2.ContextProvider as AppContextFactory
import app.articledetails.TranslatedLanguageProvider
import app.articledetails.ViewMode
import app.auth.register.ServiceAuthCallback
import com.evsanor.pressreader.android.databinding.FragmentArticleviewBinding
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock
import app.di3.Component as ArticleComponent
import app.di4.DaggerAppComponent as ArticleComponentImpl
import app.util.DisplayUtils
import app.util.ViewHelpers.hide
import app.util.ViewHelpers.show
import app.homefeed.ArticlesFeed
import app.homefeed.BaseFeed
import app.homefeed.CollectionFeed
import feeds.DelegatingFeed
import app.homefeed.EmptyFeed
import app.homefeed.ListFeed
import app.ui4.BaseFragment
import app.autotranslate.AutoTranslationRepository as IPageMetrics
import app.issue.Article
import app.util.ContextUtils as ActivityProvider
import loaders.ArticleLoader
import app.core.ReachabilityFactory as AdvertisementFrameworkFactory
import app.share.ShareHelper
import app.translation.TranslationLanguages.Language as Translation
import viewext.brightnessSlider
import kotlinx.coroutines.flow.filterIsInstance
import app.ixdadex.ArticleEvent as ArticlesState
import app.ixdadex.ArticleViewProvider as ArticleListenerAdapter
import app.ixdadex.ToolbarProvider as BarsVisibilityCallback
import app.ixdadex.SliderProvider as ArticleChangeCallback

class ArticleFragment : BaseFragment<FragmentArticleviewBinding>(), TranslatedLanguageProvider {
    /**
     * Must be set before attach: onAttach seeds the view model only when this is non-null, and
     * bind navigates back when it is null.
     */
    @JvmField
    var initialArticle: Article? = null
    /**
     * Becomes the view model's feed in onAttach; a null value is replaced by EmptyFeed.DEFAULT.
     */
    @JvmField
    var dataProvider: BaseFeed? = null
    /**
     * Copied into the view model in onAttach, and only when an initial article is present.
     */
    @JvmField
    var pdfController: ArticleLoader? = null

    /** Java callers' setters of the three fields (AppNavigator.openArticle). */
    fun setInitialArticle(article: Article?) { initialArticle = article }
    fun setDataProvider(provider: BaseFeed?) { dataProvider = provider }
    fun setPdfController(controller: ArticleLoader?) { pdfController = controller }

    /**
     * When true, updateArticles shows only the view model's own article, and setupArticleTools
     * returns before doing anything.
     */
    var singleArticleMode: Boolean = false
    /**
     * Set in bind from the newspaper's right-to-left flag; it swaps which bound check enables the
     * next and previous buttons.
     */
    var reversedNavigation = false
    /**
     * The factory is assigned in onAttach, so the first read of this property must come after
     * attach.
     */
    val viewModel by viewModels<IxdaDexViewModel> { viewModelProvider }
    @JvmField
    var detailsView: ArticleDetailsView? = null
    @JvmField
    var articleToolsController: ArticleActionHandler? = null
    /**
     * This and the other lateinit dependencies below are assigned in onAttach; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var advertisementFramework: AdvertisementFramework
    /**
     * Filled in bind and handed to each page view when it is created; stays null for feeds without
     * a non-hosted collection.
     */
    var explicitHashtag: String? = null
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var adsRepository: AdsRepository
    lateinit var analyticsTracker: AnalyticsService
    @JvmField
    var articleId: String? = null
    /**
     * Set to true in bind and passed on to the tools block in setupArticleTools.
     */
    var hasLoaded = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleviewBinding
        get() = FragmentArticleviewBinding::inflate

    /**
     * Starts true, and scrollByOffset sets it true again before every programmatic page change.
     */
    @JvmField
    var pendingScroll = true

    /**
     * Resolved from the global container when the fragment is constructed, not in onAttach like
     * the other dependencies.
     */
    @JvmField
    val pageMetrics: IPageMetrics = AppContainer.getInstance().readingComponent.pageMetrics

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun bind(binding: FragmentArticleviewBinding) {
        // Without an article the screen cannot be built, so it leaves before touching the view
        // model's article.
        if (initialArticle == null) {
            getRouterFragment()?.navigateBack()
            return
        }
        binding.backgroundView.brightnessSlider()
        binding.backgroundView.setOnClickListener(ToolbarClickListener(this@ArticleFragment, 2))
        // In newspaper mode the background does not fit system windows; a missing argument counts
        // as false.
        binding.backgroundView.fitsSystemWindows =
            !(arguments?.getBoolean("ArticleFragment.newspaperMode", false) ?: false)
        val controller = ArticleActionHandler(
            this@ArticleFragment,
            ArticleListenerAdapter(this@ArticleFragment),
            BarsVisibilityCallback(binding),
            viewModel.provider,
            ArticleChangeCallback(binding)
        )
        // The handler starts on the view model's article, which onAttach has already set.
        controller.setCurrentArticle(viewModel.article)
        articleToolsController = controller
        binding.articleContent.bNext.setOnClickListener(ToolbarClickListener2(this@ArticleFragment, 1))
        binding.articleContent.bPrevious.setOnClickListener(ClickActionListener(this@ArticleFragment, 1))

        (adsRepository
            .getAd(AdPlacement.ARTICLE, AdPosition.BOTTOM) as AdUnit?)
            ?.let {
                // Reached only when the repository returns a non-null bottom ad unit for article
                // placement; otherwise no banner is added.
                binding.articleContent.bannerHolderBottom
                    .addView(advertisementFramework.createBannerView(requireContext(), it))
            }

        // A collection feed may be wrapped by another feed
        var provider = viewModel.provider
        // Only one level of wrapping is removed, so a feed nested two levels deep is not treated
        // as a collection.
        if (provider is DelegatingFeed) {
            provider = provider.delegate
        }
        val collection = (provider as? CollectionFeed)?.collection
        // Hashtag rule: no collection or a hosted collection gives null; a non-hosted collection
        // named "Sports" gives "Sports".
        val hashtag = when {
            collection == null || collection.isHosted -> null
            else -> collection.name
        }

        // Both values are set before the adapter exists, because onCreateViewHolder reads
        // explicitHashtag for every new page.
        hasLoaded = true
        explicitHashtag = hashtag
        getContentBinding().run {
            articleId = viewModel.article.id
            reversedNavigation = viewModel.article.newspaper?.isRightToLeft() ?: false
            pagePreview.setPdfDocumentController(viewModel.pdfController)
            // The adapter starts empty; pages appear only once updateArticles fills it.
            viewPager.adapter = IxdaDexAdapter()
            viewPager.registerOnPageChangeCallback(PagePositionListener(this@ArticleFragment))
        }

        analyticsTracker.trackArticleView(requireActivity(), viewModel.article)
        // Local copies are what the coroutines below capture.
        val viewModel = viewModel
        val state = viewModel.state
        // The collection pauses while the view is below STARTED and ends with the view's
        // lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            ArticleStateCollector(state.filterIsInstance<ArticlesState>(), this@ArticleFragment).collect()
        }

        val status = viewModel.status
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Every status emission recomputes the enabled state of both navigation buttons.
            status.collect {
                updateNavigationButtons()
            }
        }
    }

    /**
     * Hides the ad overlay and its close button and progress, and brings back both toolbars.
     */
    fun hideAdControls() {
        getContentBinding().run {
            adFrameLayout.hide()
            adClose.hide()
            progress.hide()
            adFrame.hide()
            bottomToolbar.show()
            toolbar.show()
        }
    }

    /**
     * On API 33 and above the typed getSerializable is used; older versions cast safely, so a
     * value of another type yields null, as does a missing bundle.
     */
    fun getTranslation(): Translation? {
        val arguments = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("ArticleFragment.translation", Translation::class.java)
        } else {
            arguments.getSerializable("ArticleFragment.translation") as? Translation
        }
    }

    /**
     * Replaces the adapter's whole list and rebinds every page, then refreshes the buttons because
     * the item count may have changed.
     */
    fun updateArticles(articles: List<Article>) {
        (getContentBinding().viewPager.adapter as? IxdaDexAdapter)?.apply {
            this.articles.clear()
            val mainArticle = viewModel.article
            if (singleArticleMode)
                this.articles.add(mainArticle)
            else
                this.articles.addAll(articles)
            notifyDataSetChanged()
        }
        updateNavigationButtons()
    }

    fun setupArticleTools(index: Int, currentItem: Int) {
        if (singleArticleMode)
            return

        val content = getContentBinding()
        // Posted so that the show task runs from the pager's message queue instead of inside the
        // current call.
        content.viewPager.post(ArticleShowTask(this, content, currentItem, index))

        // Each tool click acts on the view model's current article; the safe calls make a click do
        // nothing when no handler exists.
        val listener = object : ArticleToolsBlock.ArticleToolsListener {
            override fun onBookmarkClick() {
                articleToolsController?.bookmark(viewModel.article)
            }

            override fun onCommentsClick() {
                articleToolsController?.showComments(viewModel.article)
            }

            override fun onMoreClick(anchor: View) {
                articleToolsController?.showMoreMenu(viewModel.article, anchor.x.toInt(), anchor.y.toInt(), anchor)
            }

            override fun onShareClick() {
                ShareHelper.share(ActivityProvider.from(context), viewModel.service, viewModel.article)
            }

            override fun onTranslateClick() {
                articleToolsController?.delegate?.translate(viewModel.article)
            }

            // The listen icon: the player for the article (its issue, or the pager's feed), as the tools' own listener opens it.
            override fun onListenClicked() {
                articleToolsController?.helper?.openIssue(viewModel.article)
            }
        }

        // The tools block takes the article, the loaded flag and the listener above.
        content.articleToolsBlock.setup(viewModel.article, hasLoaded, listener)
    }

    /**
     * The argument is an offset from the current page: on page 3, an offset of -1 requests page 2
     * with animation.
     */
    fun scrollByOffset(currentItem: Int) {
        getContentBinding().viewPager.run {
            val item = this.currentItem
            pendingScroll = true
            setCurrentItem(item + currentItem, true)
        }
    }

    /**
     * The next button normally asks canMoveNext; with reversed navigation the two checks are
     * swapped, so in right-to-left papers "next" moves toward lower indexes. Disabled buttons are
     * drawn at alpha 127 instead of 255.
     */
    fun updateNavigationButtons() {
        getContentBinding().bNext.run {
            val index = viewModel.currentPosition
            val canMove = if (reversedNavigation) {
                canMovePrevious(index)
            } else {
                canMoveNext(index)
            }
            isEnabled = canMove
            imageAlpha = if (canMove) 255 else 127
        }
        getContentBinding().bPrevious.run {
            val index = viewModel.currentPosition
            val canMove = if (reversedNavigation) {
                canMoveNext(index)
            } else {
                canMovePrevious(index)
            }
            isEnabled = canMove
            imageAlpha = if (canMove) 255 else 127
        }
    }

    /**
     * With 5 items, indexes 1 to 4 pass and 0 fails; -1 (article not found) and an empty adapter
     * fail too.
     */
    fun canMovePrevious(index: Int): Boolean {
        return index > 0 && index < (getContentBinding().viewPager.adapter?.itemCount ?: 0)
    }

    /**
     * With 5 items, indexes 0 to 3 pass and 4 fails; with no adapter the bound is -1, so nothing
     * passes.
     */
    fun canMoveNext(index: Int): Boolean {
        return index >= 0 && index < (getContentBinding().viewPager.adapter?.itemCount ?: 0) - 1
    }

    /**
     * Reads the view binding, so it is only usable while the view exists.
     */
    fun getContentBinding() = binding.articleContent

    /**
     * Falls back to TopNews when the arguments are missing or hold no ViewMode.
     */
    fun getMode(): ViewMode {
        val mode = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("ArticleFragment.mode", ViewMode::class.java)
            } else {
                it.getSerializable("ArticleFragment.mode") as? ViewMode
            }
        }
        return mode ?: ViewMode.TopNews
    }

    override fun getTranslatedLanguageIso(): String {
        // Returns an empty string when no details view has been set.
        return detailsView?.getTranslatedLanguageIso() ?: ""
    }

    override fun applyTranslation(translation: Translation?) {
        detailsView?.applyTranslation(translation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the action handler's delegate, if one exists, after the base
        // class has handled it.
        articleToolsController?.delegate?.activityResultHandler?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (ArticleComponent.Holder.get() as ArticleComponentImpl).run {
            viewModelProvider = viewModelFactoryProvider.get()
            advertisementFramework =
                AdvertisementFrameworkFactory.create(advertisementModule, remoteConfig.get())
            adsRepository = AdsRepository(
                AppContextFactory.provideContext(appModule),
                remoteConfig.get(),
                serviceManager.get()
            )
            analyticsTracker = analytics.get()
        }

        initialArticle?.let {
            val viewModel = viewModel
            viewModel.provider = dataProvider ?: EmptyFeed.DEFAULT
            // A list feed is replaced by an ArticlesFeed built from the view model's articles and
            // the list feed's loaded data.
            if (viewModel.provider is ListFeed) {
                val articleIdList = viewModel.articles
                val list = viewModel.provider.loadedData
                viewModel.provider = ArticlesFeed(articleIdList, list)
            }

            viewModel.service = viewModel.serviceManager.findService(it.issue?.service?.serviceName)

            viewModel.article = it

            // indexOfFirst gives -1 when the article is not in the list, and then both navigation
            // checks fail.
            viewModel.currentPosition = viewModel.articles.indexOfFirst { article ->
                article.id == it.id
            }

            viewModel.pdfController = pdfController

            // Feed load completions are reported through this callback, which holds the view
            // model.
            viewModel.provider.onLoadedListener = ServiceAuthCallback(viewModel)

            val articlesList = viewModel.articles

            // Publishes the initial list as state; the collector started in bind filters for this
            // event type.
            viewModel.mutableState.value = ArticlesState.ArticleInit(articlesList)
        }
        val viewModel = viewModel
        // The load timer starts only while the view model is not yet loaded.
        if (!viewModel.isLoaded) {
            viewModel.startLoadTimer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler is released when the fragment is destroyed, not when its view is.
        articleToolsController?.release()
    }

    /**
     * Holds the pager's article list, which updateArticles replaces wholesale.
     */
    inner class IxdaDexAdapter : RecyclerView.Adapter<IxdaDexAdapter.ArticlePageViewHolder>() {

        val articles = ArrayList<Article>()
        private fun applyArticle(holder: ArticlePageViewHolder, article: Article) {
            val detailsView = holder.detailsView
            detailsView.setArticle(
                article,
                viewModel.service,
                null,
                article.pageName,
                getMode(),
                null
            )

            // Tags the page view with the article key.
            detailsView.tag = article.key
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticlePageViewHolder {
            // Each page is a FrameLayout with a single article view as its first child, which is
            // the layout the view holder relies on.
            val container = FrameLayout(parent.context)
            // The page is as wide as the display and fills the height.
            container.layoutParams =
                RecyclerView.LayoutParams(DisplayUtils.getDisplaySize(parent.context).x, RecyclerView.LayoutParams.MATCH_PARENT)

            val content = getContentBinding()
            val view: ArticleDetailsView =
                if (arguments?.getBoolean("ArticleFragment.popupKey", false) ?: false) {
                    ArticleDetailsView.PopupArticleDetailsView(
                        context, null, content.toolbar, content.bottomToolbar, viewLifecycleOwner
                    )
                } else {
                    ArticleDetailsView(context, null, content.toolbar, content.bottomToolbar, viewLifecycleOwner)
                }
            view.setNewspaperMode(arguments?.getBoolean("ArticleFragment.newspaperMode", false) ?: false)
            view.setPdfController(viewModel.pdfController)
            view.setExplicitHashtag(explicitHashtag)
            view.setListener(articleToolsController)
            container.addView(view)

            return ArticlePageViewHolder(container)
        }

        override fun onBindViewHolder(holder: ArticlePageViewHolder, position: Int) {
            applyArticle(holder, articles[position])
        }

        override fun onViewRecycled(holder: ArticlePageViewHolder) {
            super.onViewRecycled(holder)
            // Lets the article view release its content before the holder is reused for another
            // article.
            holder.detailsView.recycle()
        }

        override fun getItemCount() = articles.size

        inner class ArticlePageViewHolder(container: View) : RecyclerView.ViewHolder(container) {
            /**
             * Depends on onCreateViewHolder adding the details view as child 0; any other layout
             * fails this cast.
             */
            val detailsView = (container as FrameLayout).getChildAt(0) as ArticleDetailsView
        }
    }

    companion object {
        /** Java callers' name of the companion. */
        @JvmField
        val companion: Companion = this
    }
}
