/*
 * One LiveData observer class whose constructor kind picks what onChanged does. Kind 0 drives Main
 * through SplashStep changes: closing the splash, or showing loading, authorization or GDPR
 * consent on the startup dialog. Kind 1 sets a CollectionFragment's toolbar title from a loaded
 * publication. Kind 2 switches a SearchResultsFragment between its results and empty views. Any
 * other kind ignores the value and recomputes progressVisible on a SearchViewModel2. The target
 * must have the type its kind expects, or the first cast throws.
 */
package app.main.observers

import android.app.AlertDialog
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.Resource
import app.feed.holders.ArticlePreviewBinder
import app.publications.ui.SearchPagerAdapter
import app.home2.SearchViewModel2
import app.search.SearchResultsFragment
import app.search3.CollectionFragment
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.DialogCancelListener
import app.ui.callbacks.StartupFragment
import app.ui4.ClosableFragment
import catalog.Publication
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.oem.Main

class MainObserver(
    private val target: Any,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val main = target as Main
                val state = value as SplashStep?
                if (state != null) when (state) {
                    // On Closed, the container of the navigation bar follows navbar visibility.
                    // Only in the hidden case is the fragment container's bottom margin set to 0;
                    // nothing here sets it back.
                    SplashStep.Closed -> {
                        if (main.navbar.isVisible()) {
                            main.navigationBarContainer.setVisibility(View.VISIBLE)
                        } else {
                            main.navigationBarContainer.setVisibility(View.GONE)
                            val containerView = main.findViewById<View>(R.id.fragment_container_view)
                            (containerView.getLayoutParams() as ViewGroup.MarginLayoutParams).bottomMargin = 0
                        }
                        val fragmentsList = java.util.ArrayList<androidx.fragment.app.Fragment>()
                        if (main.dialogRouterFragment.backStackSize() > 0) {
                            val fragments = main.dialogRouterFragment.fragments()
                            // The top entry is read from fragments() at index backStackSize() - 1,
                            // so a back stack of 3 reads index 2. The > 0 check keeps the index
                            // from becoming -1.
                            val topFragment = fragments[main.dialogRouterFragment.backStackSize() - 1]
                            if (topFragment is ClosableFragment) {
                                fragmentsList.add(topFragment)
                            }
                        }
                        // Order: initial navigation is ensured first, then the dialog router is
                        // popped, and the intent's deep link is handled last, once the dialogs are
                        // gone.
                        main.ensureInitialNavigation()
                        // With a top dialog shown the whole dialog stack is cleared; otherwise
                        // only its top entry is removed.
                        if (main.isTopDialogShown) {
                            main.dialogRouterFragment.popAll()
                        } else {
                            main.dialogRouterFragment.popTop()
                        }
                        main.handleDeepLink(main.getIntent())
                    }
                    SplashStep.Loading -> {
                        // Loading and Authorization only reach the startup dialog when it is a
                        // StartupFragment. A null dialog or another fragment type makes the step
                        // do nothing.
                        var frag = main.initialDialogFragment
                        if (frag != null) {
                            val sUtils = frag as? StartupFragment
                            sUtils?.showLoading()
                        }
                    }
                    SplashStep.Authorization -> {
                        var frag = main.initialDialogFragment
                        if (frag != null) {
                            val sUtils = frag as? StartupFragment
                            sUtils?.showAuthorization()
                        }
                    }
                    // GDPR builds a consent dialog on the StartupFragment. Its text comes from an
                    // HTML string resource, and LinkMovementMethod makes the links in it respond
                    // to taps. Cancelling goes to DialogCancelListener with code 0.
                    SplashStep.GDPR -> {
                        var frag = main.initialDialogFragment
                        if (frag != null) {
                            val sUtils = frag as? StartupFragment
                            if (sUtils != null) {
                                val inflator = LayoutInflater.from(sUtils.view?.context)
                                val consentView = inflator.inflate(R.layout.gdpr_consent_dialog, null)
                                val textView = consentView.findViewById<View>(R.id.consent_dialog_content) as TextView
                                textView.movementMethod = LinkMovementMethod.getInstance()
                                textView.text = Html.fromHtml(sUtils.getString(R.string.gdpr_banner_content))
                                val builder = AlertDialog.Builder(sUtils.view?.context)
                                    .setTitle(null)
                                    .setView(consentView)
                                    .setOnCancelListener(DialogCancelListener(sUtils, 0))
                                val dialog = builder.show()
                                // The OK listener can only be attached after show(), because
                                // ClickDispatcher takes the dialog that show() returns.
                                consentView.findViewById<View>(R.id.consent_dialog_ok).setOnClickListener(ClickDispatcher(sUtils, dialog, 0))
                            }
                        }
                    }
                    else -> {}
                }
            }
            1 -> {
                val fragment = target as CollectionFragment
                // A null resource or a null data value leaves the title untouched. Data that is
                // not a Publication fails the cast.
                val block = value as Resource<*>?
                if (block != null) {
                    val publication = block.data as Publication?
                    if (publication != null) {
                        val collectionName = fragment.viewModel.collection?.name
                        // The toolbar title falls back to the publication when the collection has no name
                        if (collectionName.isNullOrEmpty()) {
                            // If there is no content view or no toolbar_title inside it, nothing
                            // is bound.
                            val toolbarTitle = fragment.contentView?.findViewById<TextView>(R.id.toolbar_title)
                            if (toolbarTitle != null) {
                                ArticlePreviewBinder.bindTitle(fragment.getSubscription(), publication, toolbarTitle)
                            }
                        }
                    }
                }
            }
            2 -> {
                val fragment = target as SearchResultsFragment
                // Kind 2 expects a non-null Boolean telling whether there are results. Example:
                // false with section All hides the filter bar and results and shows the empty
                // view. False with another section keeps the filter bar visible, still hides the
                // results and shows the empty view.
                val isVisible = value as Boolean
                val filter = fragment.viewModel.selectedFilter.value
                // A null selected filter counts as unfiltered, the same as All.
                val isFiltered = filter != null && filter != SearchPagerAdapter.SearchSection.All
                val filterBar = fragment.filterBar
                if (filterBar != null) {
                    filterBar.setVisibility(if (isVisible || isFiltered) View.VISIBLE else View.GONE)
                }
                val resultsView = fragment.resultsView
                if (resultsView != null) {
                    resultsView.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
                }
                val emptyView = fragment.emptyView
                if (emptyView != null) {
                    emptyView.setVisibility(if (!isVisible) View.VISIBLE else View.GONE)
                }
            }
            else -> {
                val fragment = target as SearchViewModel2
                // && binds tighter than ||, so hasAdditionalResults only gates the third test.
                // Either of the first two being EmptyState is enough to show progress.
                fragment.progressVisible.value = fragment.recentSearches.value is Resource.EmptyState<*> ||
                    fragment.currentQuery.value is Resource.EmptyState<*> ||
                    fragment.hasAdditionalResults && fragment.additionalResults.value is Resource.EmptyState<*>
            }
        }
    }
}
