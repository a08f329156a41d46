package app.nav;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.issue.Article;
import app.ui4.BaseFragment2;
import app.ui4.BaseFragment3;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.articles.PurchaseDialog;

/**
 * Creates the app's screens, dialogs and fragments, and carries app-wide navigation actions such
 * as logout, restart and back-stack clearing.
 */
public interface NavigationFactory {

    BaseFragment2 createDialog(Bundle args);

    DialogFragment createArchiveFragment(Bundle args);

    DialogFragment createPdfFragment(Bundle args);

    DialogFragment createPreviewFragment(Bundle args);

    DialogFragment createDetailsFragment(Bundle args);

    /** The personal-info editor (the account's details screen: name, e-mail, avatar). */
    default DialogFragment createEditPersonalInfo(Bundle args) {
        return createDetailsFragment(args);
    }

    DialogFragment createLoginFragment(Bundle args);

    /** The sign-in screen that confirms the account before a purchase (the payment screen's Confirmation). */
    default DialogFragment createAuthorizationFragment(Bundle args) {
        return createLoginFragment(args);
    }

    DialogFragment createHomeFragment();

    /** The page a screen's reset child router starts from again: the home screen. */
    default DialogFragment currentPage() {
        return createHomeFragment();
    }

    /** The home screen with extra arguments (no_feed: the hub without its article feed). */
    default DialogFragment createFeedFragment(Bundle args) {
        DialogFragment fragment = createHomeFragment();
        Bundle merged = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        if (args != null) {
            merged.putAll(args);
        }
        fragment.setArguments(merged);
        return fragment;
    }

    BaseFragment3 createAboutScreen();

    DialogFragment createSearchFragment();

    BaseFragment3 createSubscriptionScreen(Bundle args);

    DialogFragment createRegistrationScreen(Bundle args);

    BaseFragment3 createSearchScreen(Bundle args);

    BaseFragment3 createSettingsScreen(Bundle args);

    /** The settings (preferences) screen, for callers that hand it its arguments themselves. */
    default BaseFragment3 preferences() {
        return createSettingsScreen(null);
    }

    BaseFragment3 createEmptyScreen();

    BaseFragment3 createBrowseScreen(Bundle args);

    BaseFragment3 createFilteredScreen(NewspaperFilter filter, boolean primaryFlag, boolean secondaryFlag);

    BaseFragment3 createFilteredFeedScreen(NewspaperFilter filter, boolean flag);

    BaseFragment3 createOffersScreen();

    BaseFragment3 createTopicScreen(Bundle args);

    BaseFragment3 createNewsScreen(Bundle args);

    BaseFragment3 createCatalogScreen(NewspaperFilter filter);

    /**
     * The id is boxed, so callers can pass null. What a null id produces is up to the
     * implementation.
     */
    BaseFragment3 createIssueScreen(Long issueId);

    BaseFragment3 createReaderScreen(Bundle args);

    BaseFragment3 createAccountScreen();

    BaseFragment3 createPublicationDetails(Bundle args);

    BaseFragment3 createStartScreen();

    BaseFragment3 createDefaultScreen();

    void refreshContent();

    BaseFragment3 createLibraryScreen(Bundle args);

    /**
     * The library's downloaded issues, all of them (the "show all" of the library's Downloaded
     * header): the screen createSearchScreen builds (MyLibraryFragment2, the see-all list).
     */
    default BaseFragment3 createDownloads(Bundle args) {
        return createSearchScreen(args);
    }

    void finishActivity();

    void resetState();

    void restart();

    void clearBackStack();

    void onSessionExpired();

    void logout();

    void showLoading();

    void showNoInternetDialog();

    void showRateDialog();

    PurchaseDialog createPurchaseDialog(Article article, String source, boolean flag);

    /**
     * The get...Class methods return types rather than instances, and the caller creates or starts
     * them.
     */
    Class<?> getHomeClass();

    Class<?> getReaderClass();

    Class<?> getPreviewClass();

    DialogFragment createWelcomeFragment();

    Class<?> getAccountClass();

    Class<?> getSettingsClass();

    void dismissDialog();

    /**
     * Returns the dialog that dismissDialog acts on, as tracked by the implementation.
     */
    BaseFragment2 getCurrentDialog();

    DialogFragment createWebFragment(String url);
}
