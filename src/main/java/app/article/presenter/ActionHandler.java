/*
 * Bundles several small RxJava callbacks into one class: the constructor stores a target object
 * and a kind number, and accept or apply casts the target and the incoming value to the types that
 * kind expects and acts on them. As a Consumer it handles kinds 0 to 5 plus a default branch, and
 * as a Function it handles kind 0 plus a default branch. Because the pairing is checked only by
 * the casts, a target that does not match its kind throws ClassCastException when the callback
 * fires, so each creation site must pair a target with the kind whose branch expects it.
 */
package app.article.presenter;

import accounts.AccountDetailsFragment;

import android.widget.Toast;

import app.auth.register.AuthorizationPresenter;
import app.core.SubscriptionState;
import app.issue.Article;
import app.issue.Issue;
import app.playback.MediaPlaybackController;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.EventSender;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import listeners.GiftedIssueCampaignFragment;

import mappers.IssueInfoMapper;

import sections.HomefeedSectionHolder;

import settings.UserSettings;

import kotlin.Pair;

import java.util.List;
import java.util.Objects;

// kind selects which of the bundled callbacks this instance performs
public final class ActionHandler implements Function, Consumer {
    public final int kind;
    public final Object target;

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 copies the country from the emitted subscription state into the account
                // view.
                CreateAccountView createAccountView = (CreateAccountView) this.target;
                SubscriptionState subscriptionState = (SubscriptionState) obj;
                createAccountView.setCountry(subscriptionState.loadCountry());
                return;
            case 1:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                // Kind 1 ignores the emitted value and shows a short toast (duration 0 is
                // Toast.LENGTH_SHORT) in the fragment's context.
                Toast.makeText(accountDetailsFragment.getContext(),
                        com.evsanor.kioskoymas.android.hc.R.string.last_account_for_signin, 0).show();
                return;
            case 2:
                GiftedIssueCampaignFragment giftedIssueCampaignFragment = (GiftedIssueCampaignFragment) this.target;
                UserSettings userSettings = (UserSettings) obj;
                // relative logo paths are resolved against the configured base URL
                if (!giftedIssueCampaignFragment.issue.logoUrl.startsWith("http")) {
                    // For example, a logoUrl of "/logo.png" becomes imageServerUrl followed by
                    // "/logo.png"; the issue object itself is changed, so later reads of logoUrl
                    // already see the full address.
                    giftedIssueCampaignFragment.issue.logoUrl = userSettings.imageServerUrl + giftedIssueCampaignFragment.issue.logoUrl;
                }
                // Glide is bound to the logo view, so the request follows the lifecycle of the
                // screen that holds that view.
                Glide.with(giftedIssueCampaignFragment.customLogo).load(giftedIssueCampaignFragment.issue.logoUrl).into(giftedIssueCampaignFragment.customLogo);
                return;
            case 3:
                Article article = (Article) this.target;
                EventSender eventSender = (EventSender) obj;
                Issue issue = article.paper;
                String displayTitle = article.getDisplayTitle();
                // Reports the detailed-article event for the article's issue, with the display
                // title as the value for the {articleId} placeholder.
                eventSender.trackEvent("article.detailed", issue, new Pair<>("{articleId}", displayTitle));
                return;
            case 4:
                AuthorizationPresenter authorizationPresenter = (AuthorizationPresenter) this.target;
                // The service is stored first, so it is already in place when
                // checkStorageAndProceed(true) runs.
                authorizationPresenter.mService = (Service) obj;
                authorizationPresenter.checkStorageAndProceed(true);
                return;
            case 5:
                HomefeedSectionHolder homefeedSectionHolder = (HomefeedSectionHolder) this.target;
                String query = (String) obj;
                // An empty query cancels any running search; in search mode it then only clears
                // the stored query and the view's focus, otherwise it shows the default content.
                if (query.length() == 0) {
                    homefeedSectionHolder.cancelSearch();
                    if (homefeedSectionHolder.searchMode) {
                        homefeedSectionHolder.searchState.query = null;
                        homefeedSectionHolder.searchView.clearFocus();
                    } else {
                        homefeedSectionHolder.showDefault();
                    }
                } else if (!Objects.equals(homefeedSectionHolder.searchState.query, query)) {
                    homefeedSectionHolder.search(query);
                }
                return;
            default:
                MediaPlaybackController mediaPlaybackController = (MediaPlaybackController) this.target;
                ArticlePresenter2 articlePresenter = mediaPlaybackController.provider;
                // Nothing happens when the controller has no provider.
                if (articlePresenter != null) {
                    // The playlist is in: the player takes its language (an issue's is known only now).
                    mediaPlaybackController.announce(false);
                    articlePresenter.markArticleRead();
                }
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                ArticlePresenter articlePresenter = (ArticlePresenter) this.target;
                List list = (List) obj;
                // Function kind 0 turns the loaded feed results into the presenter's radio item
                // list.
                return articlePresenter.buildArticles(list);
            default:
                Service service = (Service) this.target;
                JsonElement element = (JsonElement) obj;
                // Reads the "issue" string from the JSON object and maps it, together with the
                // service, to issue info; an element that is not an object or has no "issue" key
                // throws and fails the stream.
                return IssueInfoMapper.getIssueInfo(service, element.getAsJsonObject().get("issue").getAsString());
        }
    }

    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
