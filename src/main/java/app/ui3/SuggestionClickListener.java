/*
 * Click listener for three actions by id: starting sign-in with a chosen provider, showing the
 * translation popup above the badge of a text reading view, and running a search for a tapped
 * suggestion. Owner and payload are cast in each case, so they must match the id.
 */
package app.ui3;

import android.view.View;

import app.ralraro.RalraRoTextFragment;
import app.ralraro.ReaderCallbacks;
import app.autotranslate.ReadingViewType;
import app.autotranslate.TranslatedPopup;
import app.content.SearchApi;
import app.di2.AppContainer;
import app.search4.RecommendationItem;
import android.view.ContextThemeWrapper;
import app.tracking.AnalyticsTracker;
import app.translation.TranslationLanguages;
import ui.transitions.FragmentFactory;
import auth.dialog.AuthProvider;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.TranslationBadgeView;

public final class SuggestionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object owner;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                AuthorizationFragment authorizationFragment = (AuthorizationFragment) this.owner;
                AuthProvider authProvider = (AuthProvider) this.payload;
                authorizationFragment.handleSignInResult(authProvider);
                break;
            case 1:
                RalraRoTextFragment ralraRoTextFragment = (RalraRoTextFragment) this.owner;
                TranslationLanguages.Language language = (TranslationLanguages.Language) this.payload;
                // Wrapping the fragment's context in Theme_Pressreader makes the popup take its
                // styling from that theme.
                TranslatedPopup translatedPopup = new TranslatedPopup(new ContextThemeWrapper(ralraRoTextFragment.getContext(), R.style.Theme_Pressreader));
                translatedPopup.bind(ralraRoTextFragment.getDataProvider().getLibraryLocale(), language, ReadingViewType.TEXT_VIEW, AnalyticsTracker.CacheItemType.DOWNLOADED_ISSUE, true, new ReaderCallbacks(ralraRoTextFragment));
                TranslationBadgeView translationBadgeView = ralraRoTextFragment.getTranslationBadgeView();
                // The popup is bound before it is shown, so it already holds the language and the
                // callbacks to this fragment when it appears above the badge.
                translatedPopup.showAboveView(translationBadgeView);
                break;
            default:
                RecommendationItem recommendationItem = (RecommendationItem) this.owner;
                SearchApi.Suggestion suggestion = (SearchApi.Suggestion) this.payload;
                // The search is tracked under the label suggestion with the suggestion text before
                // the query is set. The activity is resolved from the adapter's host context.
                AppContainer.getInstance().trackerProvider.trackSearch(FragmentFactory.requireActivity(recommendationItem.adapter.getHostContext()), "suggestion", suggestion.text);
                recommendationItem.adapter.searchView.setQuery(suggestion.text, true);
                break;
        }
    }

    public SuggestionClickListener(Object owner, Object payload, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
        this.payload = payload;
    }
}
