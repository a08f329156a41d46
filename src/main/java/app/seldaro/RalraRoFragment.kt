/*
 * Shows a feed built by SimilarStoriesFeed under a collapsing app bar whose title comes from the
 * loaded article. onAttach fetches ArticleViewModel through the app component's factory and hands
 * it feedSource, so feedSource must be set before the fragment attaches. onViewCreated starts
 * collecting the view model's eventFlow, creates the data provider once per view model and passes
 * an initial ArticleStateImpl to FlowUtils.map. It then binds views and sets toolbar visibility,
 * scroll flags and colors. Each ArticleStateImpl that is emitted replaces the RecyclerView's
 * adapter.
 */
package app.seldaro

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.articledetails.ViewMode
import app.di4.DaggerAppComponent as AppComponent
import app.di3.Component
import feed.FeedAdapter
import app.homefeed.SimilarStoriesFeed
import app.issue.Article
import app.util.FlowUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import kotlinx.coroutines.flow.collectLatest

class RalraRoFragment: FlowFragment() {
    companion object {
        @JvmField
        val initialMode  = 0
    }

    /**
     * Set in onAttach; any use before attach throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: app.seldaro.ArticleViewModel

    lateinit var ivToolbarIcon: ImageView

    lateinit var ivToolbarSearch: ImageView

    lateinit var tvToolbarTitle: TextView
    /**
     * Read by ArticleHolderLayoutListener together with appBarLayout, so both must be bound before
     * that listener is added.
     */
    lateinit var llHolder: LinearLayout

    lateinit var tvToolbarSubtitle: TextView

    lateinit var vCategoryHeaderHolder: View
    lateinit var followButton: Button
    lateinit var appBarLayout: AppBarLayout
    lateinit var lCollapsingToolbar: CollapsingToolbarLayout
    lateinit var vToolbarExtender: View

    lateinit var viewModelProvider: ViewModelProvider.Factory;

    /**
     * Copied into viewModel.settings on every attach; a change made after attach is not seen until
     * the next attach.
     */
    var feedSource: Article? = null;


    var sourceType: app.articledetails.ViewMode = ViewMode.Similar


    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelProvider =
            (Component.get() as AppComponent).getViewModelsFactory()
        viewModel = ViewModelProvider(store = viewModelStore, factory = viewModelProvider).get(
            ArticleViewModel::class.java);

        viewModel.settings = feedSource;
    }

    override fun getFeed(): ViewMode {
        return sourceType;
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stateFlow = viewModel.eventFlow;
        // The block is launched before the views below are bound, but it waits for RESUMED, so
        // tvToolbarTitle is set by then. The block is suspended whenever the view lifecycle drops
        // below RESUMED and ends with that lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // collectLatest cancels work on a value still being handled when a newer one arrives.
            stateFlow.collectLatest { value ->
                when (value) {
                    is ArticleState.ArticleStateImpl -> {
                        val article = value.source;
                        tvToolbarTitle.text = article.similarStoriesTitle
                        // Every emission builds a new adapter; if recyclerView is null, the
                        // adapter is stored but not attached.
                        this@RalraRoFragment.adapter = FeedAdapter(article, internalListener, dataState, readingState, sourceType, null as Runnable?)
                        recyclerView?.let {
                            it.adapter = adapter
                        }
                    }
                }
            }
        }

        // The provider is created only once per view model, so a recreated view reuses the
        // provider built from the first settings seen.
        if (viewModel.dataProvider == null) {
            viewModel.dataProvider = SimilarStoriesFeed(viewModel.settings)
        }
        val dataProvider = viewModel.dataProvider!!
        val state = ArticleState.ArticleStateImpl(dataProvider)
        // Passing viewModelScope ties whatever FlowUtils.map starts to the view model rather than
        // to this view.
        FlowUtils.map(viewModel.events, viewModel.viewModelScope, state)


        ivToolbarIcon = view.findViewById(R.id.iv_icon)
        ivToolbarSearch = view.findViewById(R.id.search)
        tvToolbarTitle = view.findViewById(R.id.tv_title)
        llHolder = view.findViewById(R.id.title_holder)
        tvToolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        vCategoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        followButton = view.findViewById(R.id.follow_button)
        appBarLayout = view.findViewById(R.id.article_flow_appbar)
        lCollapsingToolbar = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        vToolbarExtender = view.findViewById(R.id.toolbar_extender)

        ivToolbarSearch.visibility =
            if (viewModel.session.isSearchHidden(view.context, routerFragment)) View.GONE else View.VISIBLE
        vToolbarExtender.visibility = View.GONE
        searchView.setVisibility(View.GONE)
        menuNav.setVisibility(View.VISIBLE)
        vCategoryHeaderHolder.visibility = View.VISIBLE
        ivToolbarIcon.visibility = View.GONE
        tvToolbarSubtitle.setVisibility(View.GONE)

        setSpinnerText(null)



        var layoutParams = lCollapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // SCROLL | EXIT_UNTIL_COLLAPSED | SNAP
        layoutParams.scrollFlags = 19
        // Null scrims leave no color overlay on the toolbar or status bar when the layout
        // collapses.
        lCollapsingToolbar.setContentScrim(null);
        lCollapsingToolbar.setStatusBarScrim(null);

        llHolder.viewTreeObserver.addOnGlobalLayoutListener(
            ArticleHolderLayoutListener(
                this,
                view
            )
        )

        // One TypedValue is reused, so tv.data is read right after each resolveAttribute call,
        // before the next call overwrites it.
        val tv = TypedValue()
        view.context.theme.resolveAttribute(R.attr.feedCardBackground, tv, true)
        appBarLayout.setBackgroundColor(tv.data)
        view.context.theme.resolveAttribute(R.attr.navigationIconColor, tv, true)
        androidx.core.graphics.drawable.DrawableCompat.setTint(homeIcon.drawable, tv.data)
        androidx.core.graphics.drawable.DrawableCompat.setTint(menuNav.drawable, tv.data);
        androidx.core.graphics.drawable.DrawableCompat.setTint(ivToolbarSearch.drawable, tv.data);
        hideTitlePosition();
    }



}
