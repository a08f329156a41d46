/*
 * Turns each hub event from a flow into a navigation or UI action on a PublicationsHubFragment.
 * The action opens a filter, a publications list, a newspaper, an alert or a deep link. Every
 * event is logged with its class name before it is handled. collect suspends until the flow ends
 * or its coroutine is cancelled, and a newer event cancels the handling of an older one still in
 * progress.
 */
package app.search

import alerts.AlertHelper
import android.content.Intent
import android.net.Uri
import services.ServiceLocator
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import app.home2.PublicationsHubViewModel.HubEvent as ViewEffect

class ViewEffectCollector(
    val flow: Flow<ViewEffect>,
    val fragment: PublicationsHubFragment
) {
    suspend fun collect() {
        flow.collectLatest { viewEffect ->
            Timber.tag("PublicationsHubFragment").d(
                "processViewEffect ${viewEffect.javaClass.canonicalName}"
            )
            when (viewEffect) {
                is ViewEffect.FilterClicked -> {
                    fragment.openFilter(
                        viewEffect.filter,
                        null
                    )
                }

                is ViewEffect.SearchClicked -> {
                    // The flag passed to the page controller is true only when the filter has no
                    // query and an empty cids list.
                    val filter =
                        viewEffect.filter
                    // The page controller is used only when no parent listener takes the filter
                    (fragment.parentFragment as? PublicationsFragmentBase.Listener)?.onFilterSelected(
                        filter
                    ) ?: fragment.pageController.openPublicationsList(
                        fragment.mainRouter,
                        filter,
                        filter.query == null && filter.cids.isEmpty()
                    )
                }

                is ViewEffect.OpenOrder -> {
                    val filter = viewEffect.filter
                    // A service name is passed only when the filter lists exactly one service; no
                    // services or several services give null.
                    val service = filter?.services?.singleOrNull()
                    // The date is passed only for a filter in Recently mode, formatted as
                    // yyyy-MM-dd with Locale.US so that digits and order do not follow the device
                    // locale.
                    val issueDate = viewEffect.date
                        ?.takeIf { filter != null && filter.mode == NewspaperFilter.Mode.Recently }
                        ?.let {
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it)
                        }
                    fragment.newspaperNavigator.openNewspaper(
                        fragment.dialogRouter, viewEffect.cid, service?.name, issueDate, -1
                    )
                }

                is ViewEffect.ShowAlert -> {
                    AlertHelper.show(
                        fragment.activityAsBase,
                        viewEffect.message
                    )
                }

                is ViewEffect.OpenDeepLink -> {
                    val url = viewEffect.url
                    val intent = viewEffect.link
                    // An intent carrying a forceOpenFragment extra is routed through the
                    // navigation controller by that name; any other link is opened with an
                    // ACTION_VIEW intent on its url.
                    if (intent != null && intent.hasExtra(
                            "forceOpenFragment"
                        )
                    ) {
                        val forceOpenFragment =
                            intent.extras?.getString("forceOpenFragment", "")
                        // getString falls back to an empty string when the value is missing, so
                        // null here only means the intent had no extras.
                        if (forceOpenFragment != null) {
                            ServiceLocator.getInstance().getNavigationController().openFragment(
                                fragment.routerFragment,
                                fragment.dialogRouter,
                                forceOpenFragment, intent
                            )
                        }
                    } else {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            }
        }
    }

}
