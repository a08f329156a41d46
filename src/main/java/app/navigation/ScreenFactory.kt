/*
 * Builds the screens for NavigationFactory by mapping each navigation request to a concrete
 * fragment class or a new fragment instance, most of which receive the caller's Bundle as their
 * arguments. A few methods choose between fragments by reading AppConfiguration flags (navConfig,
 * authConfig, hasLocalStore) and ClientConfigRepository.isConfigured, testing them in a fixed
 * priority order. Several methods always throw RuntimeException or NotImplementedError, and the
 * lifecycle hooks have empty bodies, so calling them has no effect here. The factory keeps no
 * mutable state, and each fragment-returning method builds a fresh instance per call rather than
 * caching one.
 */
package app.navigation

import accounts.AccountsFragment
import accounts.ChangePasswordFragment
import accounts.EditPersonalInfoFragment
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.articles.PurchaseDialog
import app.auth.AuthFragment
import app.auth.AuthHost
import app.auth.PianoAuthFragment
import app.channels.ui.ChannelsFragment
import app.collections.CollectionsPopupFragment
import config.AppConfiguration
import app.fetch.RadioFragment
import app.home3.HomeFragment
import app.home3.MultipleRssHomeFragment
import app.issue.Article
import app.library2.ClientConfigRepository
import app.login.LoginFragment
import app.nav.NavigationFactory
import app.onboarding2.OnboardingBannerFragment
import app.onboarding3.OnboardingIntroFragment
import app.premium.PremiumConfirmationFragment
import app.purchase.PurchaseFragment
import app.payment2.PaymentOptionsFragment as PurchaseListFragment
import app.registration3.RegistrationFragment
import app.registration3.RequestUserInfoFragment
import app.search.LocalStoreHubFragment
import app.search.PublicationDetailsFragment
import app.search.PublicationsHubFragment
import app.search.PublicationsListFragment
import app.search.SearchResultsFragment
import app.search2.SearchFragment
import app.settings.SettingsFragment
import app.ui.about.AboutFragment
import app.ui.callbacks.FreeTrialExpiredFragment
import app.ui.callbacks.MyLibraryFragment
import app.ui.callbacks.MyLibraryFragment2
import app.ui.callbacks.OemOrderFragment
import app.ui.callbacks.SettingsPlaceholderFragment
import app.ui3.AuthorizationFragment
import app.ui3.EmailConsentFragment
import androidx.core.os.bundleOf
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.ui4.BaseFragment3 as BaseFragment
import app.ui4.BaseFragment2
import kotlin.NotImplementedError
import app.settings.SettingsFragment as WidgetSettingsFragment

/**
 * Both constructor values are consulted on every call and nothing is cached here, so each decision
 * follows the configuration's current values.
 */
class ScreenFactory(
    val config: AppConfiguration,
    val accountManager: ClientConfigRepository
) : NavigationFactory {

    /**
     * Returns a Class object rather than an instance; the home slot here maps to SettingsFragment.
     */
    override fun getHomeClass(): Class<*> {
        return SettingsFragment::class.java
    }

    override fun getAccountClass(): Class<*> {
        return SearchResultsFragment::class.java
    }

    /**
     * Throws on every call, so no caller may ask this factory for a reader class.
     */
    override fun getReaderClass(): Class<*> {
        throw RuntimeException("Not supported")
    }

    override fun getPreviewClass(): Class<*> {
        return MyLibraryFragment::class.java
    }

    override fun getSettingsClass(): Class<*> {
        return SettingsPlaceholderFragment::class.java
    }

    /**
     * Empty body; refreshing content through this factory does nothing.
     */
    override fun refreshContent() {
    }

    /**
     * Setting arguments inside apply attaches the Bundle before anyone receives the fragment; a
     * null args leaves it without arguments.
     */
    override fun createNewsScreen(args: Bundle?): BaseFragment {
        return RadioFragment().apply { arguments = args }
    }

    override fun createArchiveFragment(args: Bundle?): DialogFragment {
        return PremiumConfirmationFragment().apply { arguments = args }
    }

    override fun createDetailsFragment(args: Bundle?): DialogFragment {
        return EditPersonalInfoFragment().apply { arguments = args }
    }

    override fun createBrowseScreen(args: Bundle?): BaseFragment {
        // Branches are tried top to bottom and the first match wins, e.g. homeMode None with
        // singlePublication true gives the details screen whatever publicationsHub says.
        return when {
            config.navConfig.run { homeMode == AppConfiguration.HomeMode.None && singlePublication } ->
                PublicationDetailsFragment.create(args)
            // Only reached when singlePublication is false; with homeMode None but publicationsHub
            // false, selection falls through to the tablet-layout check.
            config.navConfig.run { homeMode == AppConfiguration.HomeMode.None && !singlePublication && publicationsHub } ->
                PublicationsHubFragment().apply { arguments = args }
            // Any homeMode other than None skips straight to this test, which picks the multi-feed
            // home when the tablet layout is supported.
            AppConfiguration.LayoutSupport.isSupported(config.navConfig.tabletLayout) ->
                MultipleRssHomeFragment().apply { arguments = args }
            else -> HomeFragment().apply { arguments = args }
        }
    }

    override fun createSearchScreen(args: Bundle?): BaseFragment {
        return MyLibraryFragment2().apply { arguments = args }
    }

    override fun createSettingsScreen(args: Bundle?): BaseFragment {
        return WidgetSettingsFragment().apply { arguments = args }
    }

    override fun createLibraryScreen(args: Bundle?): BaseFragment {
        // Takes the Bundle through its constructor instead of the arguments property.
        return FreeTrialExpiredFragment(args)
    }

    override fun createReaderScreen(args: Bundle?): BaseFragment {
        // Without a local store this delegates to createBrowseScreen, so the same configuration
        // branching decides the result.
        return if (config.hasLocalStore()) {
            LocalStoreHubFragment().apply { arguments = args }
        } else {
            createBrowseScreen(args)
        }
    }

    override fun createIssueScreen(id: Long?): BaseFragment {
        return AccountsFragment().apply {
            // A null id is still written, as a null value under "service_id".
            arguments = bundleOf("service_id" to id)
        }
    }

    override fun createFilteredScreen(
        filter: NewspaperFilter,
        haveIssues: Boolean,
        onlyTitles: Boolean
    ): BaseFragment {
        return PublicationsListFragment().apply {
            // bundleOf chooses the put method by each value's runtime type, so the filter is
            // stored as a NewspaperFilter under "filter".
            arguments = bundleOf(
                "filter" to filter,
                "haveIssues" to haveIssues,
                "onlyTitles" to onlyTitles
            )
        }
    }

    override fun createPublicationDetails(args: Bundle?): BaseFragment {
        return PublicationDetailsFragment.create(args)
    }

    override fun createDefaultScreen(): BaseFragment {
        // Always throws; callers must not request a default screen from this factory.
        throw NotImplementedError("Books not supported in oem.")
    }

    override fun createSearchFragment(): DialogFragment {
        throw NotImplementedError("Hotspot map not supported")
    }

    override fun createFilteredFeedScreen(
        filter: NewspaperFilter?,
        onlyTitles: Boolean
    ): BaseFragment {
        // Builds the Bundle by hand; a null filter is stored as a null Parcelable under "filter".
        return SearchFragment(
            Bundle().apply {
                putParcelable("filter", filter)
                putBoolean("onlyTitles", onlyTitles)
            }
        )
    }

    override fun createAccountScreen(): BaseFragment {
        throw NotImplementedError("Hotspot map not supported")
    }

    /**
     * These hooks have empty bodies, so finishing, rating, loading, back-stack and dialog requests
     * are ignored.
     */
    override fun finishActivity() {
    }

    override fun showRateDialog() {
    }

    override fun showLoading() {
    }

    override fun clearBackStack() {
    }

    override fun dismissDialog() {
    }

    override fun createDialog(args: Bundle?): BaseFragment2 {
        return when {
            // Priority order: Piano with a configured account first, then a non-empty auth URL,
            // then pianoLogin, then socialLogin; e.g. pianoEnabled with an unconfigured account,
            // empty authUrl and pianoLogin true yields PianoAuthFragment.
            config.authConfig.pianoEnabled && accountManager.isConfigured() ->
                LoginFragment().apply { arguments = args }
            config.navConfig.authUrl.isNotEmpty() ->
                AuthFragment().apply { arguments = args }
            config.authConfig.pianoLogin ->
                PianoAuthFragment().apply { arguments = args }
            config.authConfig.socialLogin ->
                AuthHost().apply { arguments = args }
            else ->
                AuthorizationFragment().apply { arguments = args }
        }
    }

    override fun createRegistrationScreen(args: Bundle?): DialogFragment {
        // Same chain as createDialog; only the final fallback differs, so an edit to one chain
        // should be matched in the other.
        return when {
            config.authConfig.pianoEnabled && accountManager.isConfigured() ->
                LoginFragment().apply { arguments = args }
            config.navConfig.authUrl.isNotEmpty() ->
                AuthFragment().apply { arguments = args }
            config.authConfig.pianoLogin ->
                PianoAuthFragment().apply { arguments = args }
            config.authConfig.socialLogin ->
                AuthHost().apply { arguments = args }
            else ->
                RegistrationFragment().apply { arguments = args }
        }
    }

    override fun getCurrentDialog(): BaseFragment2 {
        // Returns a new EmailConsentFragment on every call rather than any dialog being shown.
        return EmailConsentFragment()
    }

    override fun createAboutScreen(): BaseFragment {
        return AboutFragment()
    }

    /**
     * Restart, state reset and logout are all no-ops here.
     */
    override fun restart() {
    }

    override fun resetState() {
    }

    override fun logout() {
    }

    override fun createPreviewFragment(args: Bundle?): DialogFragment {
        // When purchasing is disabled the alias PurchaseListFragment, which is
        // PaymentOptionsFragment, is used instead.
        return if (config.navConfig.purchaseEnabled) {
            PurchaseFragment().apply { arguments = args }
        } else {
            PurchaseListFragment().apply { arguments = args }
        }
    }

    override fun createLoginFragment(args: Bundle?): DialogFragment {
        return ChannelsFragment().apply { arguments = args }
    }

    override fun createHomeFragment(): DialogFragment {
        return ChangePasswordFragment()
    }

    override fun createEmptyScreen(): BaseFragment {
        // Uses reflection to call the Bundle constructor, which throws NoSuchMethodException if it
        // is absent; the cast throws ClassCastException if the class is not a BaseFragment.
        return SearchResultsFragment::class.java
            .getConstructor(Bundle::class.java)
            .newInstance(Bundle().apply { putBoolean("opened_from_downloaded", false) }) as BaseFragment
    }

    override fun createPdfFragment(args: Bundle?): DialogFragment {
        return CollectionsPopupFragment().apply { arguments = args }
    }

    override fun showNoInternetDialog() {
    }

    override fun onSessionExpired() {
    }

    override fun createSubscriptionScreen(args: Bundle?): BaseFragment {
        return OemOrderFragment(args)
    }

    override fun createTopicScreen(args: Bundle?): BaseFragment {
        return OnboardingIntroFragment(args)
    }

    override fun createStartScreen(): BaseFragment {
        // These three always throw, so these screens cannot be created through this factory.
        throw NotImplementedError("Auto translation not supported in oem.")
    }

    override fun createOffersScreen(): BaseFragment {
        throw NotImplementedError("Books not supported in oem.")
    }

    override fun createCatalogScreen(filter: NewspaperFilter): BaseFragment {
        throw NotImplementedError("Books not supported in oem.")
    }

    override fun createWebFragment(url: String?): DialogFragment {
        // The url argument is ignored; the banner fragment gets no arguments.
        return OnboardingBannerFragment()
    }

    override fun createPurchaseDialog(
        article: Article,
        comment: String?,
        newspaperMode: Boolean
    ): PurchaseDialog {
        return PurchaseDialog().apply {
            arguments = bundleOf(
                "comment" to comment,
                "newspaper_mode" to newspaperMode
            )
            // The Article is set as a property rather than written to the Bundle, where only the
            // nullable comment and the mode flag go.
            this.article = article
        }
    }

    override fun createWelcomeFragment(): DialogFragment {
        return RequestUserInfoFragment().apply {
            // Arguments are set explicitly to null, so the fragment starts with no Bundle.
            arguments = null
        }
    }
}
