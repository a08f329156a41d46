/*
 * Another kind-switched LiveData observer. Kind 0 routes Main through SplashScreenState events,
 * and each state object is consumed once through its handled flag. It then opens, replaces or adds
 * screens on the primary fragment. Kind 1 clears the search tabs' focus and resets the busy flag.
 * Any other kind ignores the value and rebuilds SearchViewModel2's bookStatus from its
 * recentSearches and currentQuery resources. The target must match the kind's expected type, or
 * the cast throws.
 */
package app.main.observers

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.ui3.MainActionClickListener
import app.core.Resource
import app.home2.SearchViewModel2
import app.onboarding3.OnboardingIntroFragment
import app.search.SearchResultsFragment
import app.ui.callbacks.FreeTrialExpiredFragment
import app.util.FlowUtils
import com.google.android.material.snackbar.Snackbar
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import ui.transitions.ReplaceTransactionBAction
import ui.transitions.ScaleFadeAnimAction

class SearchObserver(
    private val target: Any,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val main = target as Main
                val state = value as SplashScreenState?
                if (state != null) {
                    // Each state is acted on only once
                    val handledState = if (state.handled) {
                        null
                    } else {
                        // The flag is set before dispatching. So if the same object is delivered
                        // again, for example when LiveData replays its last value to an observer
                        // that re-attaches, handled is already true and the state is skipped.
                        state.handled = true
                        state
                    }
                    if (handledState != null) {
                        when (handledState) {
                            is SplashScreenState.ToggleState -> {
                                // The arguments mark a sign-up flow, and the skip button follows
                                // the state's enabled flag. Both paths use REQUEST_UPDATE. The
                                // primary fragment is replaced when sign-up or trial is enabled in
                                // the app configuration, and shown otherwise.
                                val args = android.os.Bundle()
                                args.putBoolean("is_user_signing_up", true)
                                args.putBoolean("show_skip_button", handledState.enabled)
                                val showSkip = main.appConfiguration.signUp.enabled || main.appConfiguration.trial.enabled
                                if (showSkip) {
                                    main.navigationController.replaceFragment(main.getPrimaryFragment(), args, main.REQUEST_UPDATE)
                                } else {
                                    main.navigationController.showFragment(main.getPrimaryFragment(), args, main.REQUEST_UPDATE)
                                }
                            }
                            is SplashScreenState.InitialState -> {
                                // Onboarding is tracked before the primary fragment is replaced,
                                // with no arguments and REQUEST_AUTHORIZATION.
                                main.analyticsTracker.trackOnboarding(main)
                                main.navigationController.replaceFragment(main.getPrimaryFragment(), null, main.REQUEST_AUTHORIZATION)
                            }
                            is SplashScreenState.NavigateState -> {
                                val frag = main.initialDialogFragment
                                // -1 means no request code. A real code is used only when there is
                                // no initial dialog fragment. When the dialog exists, the added
                                // fragment gets -1 and takes that dialog as its target base
                                // fragment.
                                var requestTarget = -1
                                if (frag == null) {
                                    requestTarget = main.REQUEST_DESTINATION_SCREEN
                                }
                                val args = android.os.Bundle()
                                args.putString("DESTINATION_SCREEN_KEY", handledState.destination)
                                main.navigationController.addFragment(main.getPrimaryFragment(), args, requestTarget).setTargetBaseFragment(frag)
                            }
                            is SplashScreenState.OnboardingState -> {
                                val initialDialog = main.initialDialogFragment
                                // The same rule applies here with REQUEST_DIALOG, and
                                // requestForResult is only put into the arguments when a code
                                // exists. The first-run flag is cleared before the topic screen is
                                // created.
                                val tmpCode = if (initialDialog == null) main.REQUEST_DIALOG else -1
                                main.userSettings.setFirstRun(false)
                                val navigationController = main.navigationController
                                val routerFragment = main.getPrimaryFragment()
                                val args = android.os.Bundle()
                                if (tmpCode != -1) {
                                    args.putInt("requestForResult", tmpCode)
                                }
                                val tempFragment = navigationController.getFragmentFactory().createTopicScreen(args)
                                // Without a primary fragment the topic screen is created but never
                                // opened, yet its listener and target are still set.
                                if (routerFragment != null) {
                                    routerFragment.openFragment(tempFragment, null, ScaleFadeAnimAction.INSTANCE)
                                }
                                // Main becomes the listener only when the created screen is an
                                // OnboardingIntroFragment.
                                val dialog = tempFragment as? OnboardingIntroFragment
                                dialog?.listener = main
                                tempFragment.setTargetBaseFragment(initialDialog)
                            }
                            is SplashScreenState.ReadyState -> {
                                // A long snackbar on main_root_view, whose Restart action goes to
                                // MainActionClickListener with code 4.
                                val snack = Snackbar.make(main.findViewById<View>(R.id.main_root_view), "Onboarding reenabled", Snackbar.LENGTH_LONG)
                                snack.setAction("Restart", MainActionClickListener(main, 4))
                                snack.show()
                            }
                            is SplashScreenState.SubscriptionStatusState -> {
                                // If the subscription can be extended, Main just continues.
                                // Otherwise a library screen is opened with free-trial extras,
                                // using the same -1 rule with REQUEST_ONBOARDING.
                                if (handledState.canExtend) {
                                    main.onContinue()
                                } else {
                                    val extras = android.os.Bundle()
                                    extras.putBoolean("IS_FREE_TRIAL_EXPIRED", handledState.active)
                                    extras.putLong("DAYS_LEFT_ON_FREE_TRIAL", handledState.remainingMillis)
                                    val iFrag = main.initialDialogFragment
                                    val requestTarget = if (iFrag == null) main.REQUEST_ONBOARDING else -1
                                    val navigationController = main.navigationController
                                    val routerFragment = main.getPrimaryFragment()
                                    val fragT = navigationController.getFragmentFactory().createLibraryScreen(extras)
                                    if (requestTarget != -1) {
                                        extras.putInt("requestForResult", requestTarget)
                                    }
                                    if (routerFragment != null) {
                                        routerFragment.openFragment(fragT, null, ReplaceTransactionBAction.INSTANCE)
                                    }
                                    val f2 = fragT as? FreeTrialExpiredFragment
                                    // Main is set as listener only when the library screen is a
                                    // FreeTrialExpiredFragment; the target base fragment is set
                                    // either way.
                                    f2?.listener = main
                                    fragT.setTargetBaseFragment(iFrag)
                                }
                            }
                            is SplashScreenState.ErrorState -> {
                                // On ErrorState the primary fragment is launched with no
                                // arguments.
                                main.navigationController.launchFragment(main.getPrimaryFragment(), null)
                            }
                            else -> {}
                        }
                    }
                }
            }
            1 -> {
                val fragment = target as SearchResultsFragment
                // Any non-null value clears the tabs' focus and resets isBusy to null. A non-Boolean
                // value throws on the cast.
                if (value as Boolean? != null) {
                    val tab = fragment.tabLayout
                    if (tab != null) tab.clearFocus()
                    // Observers are called on the main thread, so calling setValue here meets
                    // LiveData's main-thread rule.
                    fragment.viewModel.isBusy.setValue(null)
                }
            }
            else -> {
                val fragment = target as SearchViewModel2
                // The observed value is ignored; bookStatus is derived only from the view model's
                // two resources.
                val booksFlow = fragment.recentSearches.value as Resource<*>?
                val query = fragment.currentQuery.value as Resource<*>?

                var isBookLoading = false
                // isBookLoading turns true once a resource is present, is not LoadingState, and is
                // either not retryable or carries data. The query is only checked when
                // recentSearches has not already set it. Example: recentSearches still loading and
                // a query holding data gives true through the query.
                if (booksFlow != null && booksFlow !is Resource.LoadingState<*>) {
                    if (!FlowUtils.isRetryable(booksFlow) || booksFlow.data != null) {
                        isBookLoading = true
                    }
                }
                if (!isBookLoading && query != null && query !is Resource.LoadingState<*>) {
                    if (!FlowUtils.isRetryable(query) || query.data != null) {
                        isBookLoading = true
                    }
                }

                if (!isBookLoading) {
                    // Both resources are missing, loading, or retryable without data.
                    fragment.bookStatus.value = Resource.EmptyState(null)
                } else if (query == null || !FlowUtils.isError(query)) {
                    if (query != null && FlowUtils.isSuccess(query)) {
                        val m = query.data as? PublicationsSearchResult
                        val newspaperList = m?.newspapers
                        val data = newspaperList?.data
                        // Success counts only when the result has a non-empty newspaper list. A
                        // missing result, list or data, or an empty list, turns into
                        // error_searching with the repository's current queryText formatted into
                        // it.
                        if (m != null && newspaperList != null && data != null && !data.isEmpty()) {
                            fragment.bookStatus.value = Resource.SuccessState(true, false)
                        } else {
                            val msg = fragment.resourcesManager.getString(R.string.error_searching)
                            val finalMsg = String.format(msg, fragment.searchRepository.queryText)
                            fragment.bookStatus.value = Resource.ErrorState(finalMsg, false)
                        }
                    } else {
                        fragment.bookStatus.value = Resource.SuccessState(true, false)
                    }
                } else {
                    // This branch needs FlowUtils.isError to be true, and the cast assumes that
                    // means an ErrorState.
                    val er = query as Resource.ErrorState<*>
                    val errMsg = er.message
                    // A blank message, for example "  ", trims to empty and is replaced by
                    // error_contacting_server; any other message is kept as is.
                    val finalErr = if (errMsg.trim().isEmpty()) {
                        fragment.resourcesManager.getString(R.string.error_contacting_server)
                    } else {
                        errMsg
                    }
                    fragment.bookStatus.value = Resource.ErrorState(finalErr, false)
                }
            }
        }
    }
}
