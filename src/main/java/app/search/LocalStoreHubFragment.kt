/*
 * Router fragment that hosts the publications hub as a child and routes the hub's filter callbacks
 * to the page controller. onAttach gets the view-model factory, onCreateView builds
 * CatalogStatusViewModel and observes it, and onViewCreated adds the hub child, registers the
 * back-stack listener and starts the catalog load. Registration in onViewCreated is undone in
 * onDestroyView, so each view has one listener. Home mode, read through isHome, decides which
 * navigation section onResume selects and is passed on to the hub.
 */
package app.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import catalog.Publication
import app.di2.AppContainer
import app.di2.Component
import logging.Logger2
import app.navigation.BackStackListener
import services.ServiceLocator
import ui.transitions.NavBar as NavigationController
import app.home2.CatalogStatusViewModel
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

open class LocalStoreHubFragment : RouterFragment() ,
    PublicationsFragmentBase.Listener {
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var publicationsHubFragment: PublicationsHubFragment

    /**
     * Example: a filter with no cid and empty categories makes hasFilter false, so showCatalog
     * gets true as its last argument.
     */
    override fun onFilterSelected(filter: NewspaperFilter) {
        val hasFilter = filter.cid != null || !filter.categories.isEmpty()
        pageController.showCatalog(this@LocalStoreHubFragment, filter, !hasFilter)
    }

    override fun onFilterClicked(filter: NewspaperFilter, view: View) {
        // A filter with a cid names one publication, so its details open through dialogRouter
        // instead of a list.
        if (filter.cid != null) {
            pageController.showPublicationDetails(dialogRouter, filter.cid, null)
        } else {
            val hasFilter = filter.cid != null || !filter.categories.isEmpty() || !filter.countries.isEmpty()
            // A book filter with no subcategory goes to the book category screen first; any other
            // filter opens the publication list, with hasFilter and its negation as the last two
            // arguments.
            if (filter.type == Publication.PublicationKind.Book && filter.subCategory == null) {
                pageController.showBookCategory(this@LocalStoreHubFragment, filter)
            } else {
                pageController.showPublications(
                    this@LocalStoreHubFragment, filter, hasFilter,
                    !hasFilter
                )
            }
        }
    }

    /**
     * True when the arguments contain the IS_HOME key, whatever its value, or when the local store
     * is turned off in the app configuration.
     */
    private val isHome: Boolean get() = args.containsKey("IS_HOME") ||
            !AppContainer.getInstance().getAppConfiguration().isLocalStoreEnabled()

    private lateinit var viewModel: CatalogStatusViewModel
    /**
     * Computed once from the arguments; null when there are no arguments, else whether the
     * fromOnboarding key is present.
     */
    private val fromOnboarding by lazy {
        arguments?.containsKey("fromOnboarding")
    }

    /**
     * The factory is fetched here so it exists before onCreateView builds the view model with it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelProvider =
            AppContainer.getInstance().appComponent.viewModelFactoryProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewModel =
            ViewModelProvider(viewModelStore, viewModelProvider!!).get(
                CatalogStatusViewModel::class.java
            )
        // Both observers are bound to the view's lifecycle, so they stop when the view is
        // destroyed and are added again for a new view.
        viewModel.loadingState.observe(viewLifecycleOwner, LoadingObserver2(this))
        viewModel.navigationEvents.observe(viewLifecycleOwner, HubStateObserver(this))
        val view = inflater.inflate(R.layout.local_store_hub, container, false)
        return view as ViewGroup
    }

    override fun onDestroyView() {
        // Undoes the registration made in onViewCreated, so a recreated view does not add a second
        // back-stack listener.
        mainRouter?.unregisterFragmentListener(backPressCallback)
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // publicationsHubFragment is assigned only when onViewCreated creates the child, so after
        // a recreation that reuses an existing child it can be uninitialized and the results are
        // then not forwarded.
        if (::publicationsHubFragment.isInitialized) {
            publicationsHubFragment.onRequestPermissionsResult(
                requestCode, permissions,
                grantResults
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Home mode highlights HOME in the navigation bar, otherwise LOCAL_STORE.
        if (isHome)
            navController.selectSection(this, NavigationController.HelpSection.HOME)
        else {
            navController.selectSection(this, NavigationController.HelpSection.LOCAL_STORE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hub child is created only when this router has no fragments yet, so an existing
        // child is not replaced.
        if (!hasFragments()) {
            // fromOnboarding may be null, and it is stored as null in that case.
            val args = bundleOf("IS_HOME" to isHome, "fromOnboarding" to fromOnboarding)
            // A catalog link's filters go on to the hub, which opens them (PublicationsHubViewModel.processFilterArgs).
            arguments?.let { link -> listOf("countrycode", "region", "language_iso_code", "category", "publication_type").forEach { args.putString(it, link.getString(it)) } }
            publicationsHubFragment = PublicationsHubFragment().apply { arguments = args }
            showFragment(publicationsHubFragment)
        }
        mainRouter?.registerFragmentListener(backPressCallback)
        // The catalog loads only when a current service exists; with none, no load starts.
        ServiceLocator.getCurrentService()?.let { viewModel.loadCatalog(it) }
    }

    // Pops search results off the stack when this router is shown again
    private val backPressCallback = BackStackListener().apply {
        // Runs only when this router itself becomes the shown fragment.
        onFragmentChanged = { _, f ->
            if (f == this@LocalStoreHubFragment) {
                // Counts the search results on the back stack, so the loop below knows how many to
                // remove.
                var itemCount =
                    getBackStack()
                        .count { it is SearchResultsFragment }
                // Each pass pops the top entry and counts it only when it is a search result, so
                // the loop ends after as many search results as were counted have been popped.
                while (itemCount > 0) {
                    if (getBackStack().getOrNull(0) is SearchResultsFragment) {
                        itemCount--
                    }
                    // A failed pop is logged and ends the loop, so it cannot keep retrying the
                    // same entry.
                    try {
                        popBackStack()
                    } catch (e: Exception) {
                        Logger2.d(e)
                        break
                    }
                }
            }
        }
    }

    companion object
}
