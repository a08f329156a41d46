/*
 * Builds share links for articles, issues, page sets and comments, and hands them to the system
 * share sheet. handleDeepLink decodes a JSON share request and picks one path. The bookmark
 * methods subscribe a result consumer to fetchShareLink or the page-set API, and return the
 * observer so callers can dispose it. fetchShareLink resolves a link on the main thread behind a
 * progress indicator. The link consumers then call share to build the intent and track the
 * content, and the chooser is titled from system_sharing.
 */
package app.share;

import android.annotation.SuppressLint;
import android.app.Activity;

import accounts.ActionDispatcher;

import app.analytics.CallbackHandler;
import app.articles.parse.ArticleParser;
import app.content.DispatchFunction;
import app.content.PagesetApi;
import app.content.ReportReasons;
import app.di2.AppContainer;
import app.issue.Article;
import app.issue.Issue;
import app.issue.IssueData;
import app.tracking.AnalyticsTracker;

import catalog.JsonMapper;
import catalog.Publication;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import androidx.core.app.ShareCompat;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import model.PageSet;

import app.progress.ProgressTransformer;

import io.reactivex.Single;

import json.JsonUtils;

public final class ShareHelper {

    @SuppressLint("CheckResult")
    public static void handleDeepLink(final Activity activity, Service service, String json) {
        // Sign-in is required when there is no service and the configuration does not allow
        // sharing without one, or when the service's user is not registered. An absent service
        // passes when the configuration allows it.
        if ((!AppContainer.getInstance().getAppConfiguration().sharing.allowWithoutService && service == null) || (service != null && !service.isRegisteredUser())) {
            AppContainer.getInstance().getNavigator().openSignIn(activity);
            return;
        }
        JsonObject asJsonObject = new JsonParser().parse(json).getAsJsonObject();
        Article article = null;
        JsonElement jsonElement = asJsonObject.get("article");
        // A missing or JSON-null article leads to the page-set check. An article that fails to
        // parse is logged, and sharing continues with article null.
        if (jsonElement == null || asJsonObject.get("article").isJsonNull()) {
            if (!(asJsonObject.get("pageSet") == null || asJsonObject.get("pageSet").isJsonNull())) {
                try {
                    JsonObject asJsonObject2 = asJsonObject.get("pageSet").getAsJsonObject();
                    // A page-set request is handled on its own and returns here. If its id cannot
                    // be read, the error is logged and the issue and link handling below still
                    // run.
                    bookmarkPageSet(activity, new PageSet(asJsonObject2.get("id").getAsString(), service));
                    return;
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
            }
        } else {
            try {
                article = ArticleParser.parseArticle(asJsonObject.getAsJsonObject("article"));
            } catch (Throwable th) {
                timber.log.Timber.e(th);
            }
        }
        Issue issue = null;
        // Page to share, the first one unless the link names another.
        int init = 1;
        JsonElement jsonElement2 = asJsonObject.get("issue");
        if (jsonElement2 != null && !jsonElement2.isJsonNull()) {
            if (jsonElement2.isJsonObject()) {
                JsonObject asJsonObject3 = jsonElement2.getAsJsonObject();
                issue = Issue.fromJson(asJsonObject3);
                // Lower-case "page" wins over "Page" when both are present.
                if (asJsonObject3.has("page")) {
                    init = asJsonObject3.get("page").getAsInt();
                } else if (asJsonObject3.has("Page")) {
                    init = asJsonObject3.get("Page").getAsInt();
                }
            } else if (jsonElement2.isJsonPrimitive()) {
                String asString = jsonElement2.getAsString();
                // A plain string issue is an id whose first four characters select the
                // publication; the title is empty when none matches.
                Publication r = AppContainer.getInstance().getDocumentRepository().findPublication(null, asString.substring(0, 4));
                issue = new Issue(asString, r != null ? r.title : "");
            }
        }
        // A top-level page overrides one read from the issue object. Example: issue page 3 with
        // top-level page 5 shares page 5.
        if (asJsonObject.has("page") && asJsonObject.get("page").isJsonPrimitive()) {
            init = asJsonObject.get("page").getAsInt();
        }
        // A comment takes precedence over a link, and a link over the default. A comment fetches
        // its own direct link from the article id and comment key, a link is shared as it is, and
        // otherwise a page-set link is made for the single chosen page.
        if (asJsonObject.has("comment") && asJsonObject.get("comment").isJsonObject()) {
            ReportReasons.fetchDirectLink(service, JsonUtils.getString(asJsonObject, "article.ArticleId"), JsonUtils.getString(asJsonObject, "comment.commentKey")).subscribe(new ConsumerSingleObserver<>(new ResultHandler(activity, asJsonObject, 0), Functions.ON_ERROR_MISSING));
        } else if (asJsonObject.has("link")) {
            share(activity, article, issue, asJsonObject.getAsJsonPrimitive("link").getAsString());
            recordView(article, issue);
        } else {
            bookmarkIssue(activity, service, article, issue, new SingleIntSet(init));
        }
    }

    public static Disposable bookmarkArticle(Activity activity, Service service, Article article) {
        // The returned observer is the subscription itself, so disposing it drops the pending link
        // fetch.
        ConsumerSingleObserver resultSubscriber = new ConsumerSingleObserver<>(new ResultDispatcher(article, activity, 0), Functions.ON_ERROR_MISSING);
        fetchShareLink(activity, service, article, article.paper, null, null).subscribe(resultSubscriber);
        return resultSubscriber;
    }

    public static Disposable bookmarkIssue(Activity activity, Service service, Article article, Issue issue, Set<Integer> set) {
        ConsumerSingleObserver resultSubscriber = new ConsumerSingleObserver<>(new ArticleShareConsumer(activity, article, issue), Functions.ON_ERROR_MISSING);
        fetchShareLink(activity, service, article, issue, null, set).subscribe(resultSubscriber);
        return resultSubscriber;
    }

    public static Disposable bookmarkPageSet(Activity activity, PageSet pageSet) {
        // Errors here go to the shared ErrorConsumer, which logs them, rather than to
        // Functions.ON_ERROR_MISSING as in the other bookmark methods.
        ConsumerSingleObserver resultSubscriber = new ConsumerSingleObserver<>(new app.content.ActionDispatcher(activity, pageSet, 2), ErrorConsumer.alternateInstance);
        // The progress indicator wraps the page-set request, and the result is observed on the
        // main thread before ActionDispatcher in mode 2 receives it.
        PagesetApi.getPageset(pageSet.service, pageSet.id).compose(new ProgressTransformer<>(activity)).observeOn(AndroidSchedulers.mainThread()).subscribe(resultSubscriber);
        return resultSubscriber;
    }

    public static Single<String> fetchShareLink(final Activity activity, Service service, Article article, Issue issue, PageSet pageSet, Set<Integer> set) {
        Single single;
        // Sources are tried in the order article, page set, issue. The first non-null one decides,
        // so an article wins even when a page set is also passed.
        if (article != null) {
            single = new ApiRequest(service, String.format("v1/articles/%s/directlink/", article.getPublishedTitle())).get().map(JsonMapper.URL_EXTRACTOR);
        } else if (pageSet != null) {
            single = PagesetApi.getDirectLink(pageSet.id, service).map(JsonMapper.URL_EXTRACTOR);
        } else if (issue == null || issue.getIssueRecord() == null) {
            // With no article, no page set and no issue record, the consumers receive an empty
            // link.
            single = Single.just("");
        } else {
            final app.download.Issue issueRecord = issue.getIssueRecord();
            PageSet issuePageSet = null;
            IssueData issueData = issueRecord.articles;
            if (issueData != null) {
                // When a page set already exists for the requested pages, its direct link is
                // fetched instead of creating a new one.
                issuePageSet = issueData.findProduct(set);
            }
            // Without a known page set one is created for the issue first.
            if (issuePageSet == null) {
                single = PagesetApi.postPagesetIssue(service, issue.getIssueId(), set).flatMap((io.reactivex.functions.Function) new CallbackHandler(service, 1)).map(JsonMapper.URL_EXTRACTOR).map(new DispatchFunction(issueRecord, 0));
            } else {
                single = PagesetApi.getDirectLink(issuePageSet.id, service).map(JsonMapper.URL_EXTRACTOR);
            }
        }
        // doOnError only observes, so the error still reaches the subscriber after
        // ActionDispatcher in mode 4 sees it. The progress indicator uses the creating_bookmark
        // string.
        return single.observeOn(AndroidSchedulers.mainThread()).compose(new ProgressTransformer<>(activity, R.string.creating_bookmark)).doOnError(new ActionDispatcher(activity, 4));
    }

    public static void recordView(Article article, Issue issue) {
        // An article is tracked by its slug. Otherwise the issue's publication storage id is
        // tracked, or its year string when no publication matches. Nothing is tracked when both
        // are null.
        if (article != null) {
            AppContainer.getInstance().trackerProvider.trackContent(AnalyticsTracker.ContentType.Article, article.getSlug());
        } else if (issue != null) {
            Publication r = AppContainer.getInstance().getDocumentRepository().findPublication(null, issue.getYear());
            if (r != null) {
                AppContainer.getInstance().trackerProvider.trackContent(AnalyticsTracker.ContentType.Issue, r.getStorageId());
            } else {
                AppContainer.getInstance().trackerProvider.trackContent(AnalyticsTracker.ContentType.Issue, issue.getYear());
            }
        }
    }

    /**
     * Shares an article (the article pager's share button; the service is the one it is read from):
     * its text and its direct link, as bookmarkArticle fetches it.
     */
    public static void share(Activity activity, com.evsanor.pressreader.android.core.Service service, Article article) {
        bookmarkArticle(activity, service, article);
    }

    public static void share(Activity activity, Article article, Issue issue, String text) {
        String subject;
        if (article != null) {
            // The subject is the article text. Failing that, it is the issue name followed by its
            // date in MMM d yyyy form in the default locale, and failing both, it is the body text
            // itself.
            subject = article.getText(true) != null ? article.getText(true).text : "";
        } else if (issue != null) {
            subject = String.format("%s %s", issue.getName(), new SimpleDateFormat("MMM d yyyy", Locale.getDefault()).format(issue.getDate()));
        } else {
            subject = text;
        }
        // An article without an explicit issue borrows its paper, so the body still gets the issue
        // header.
        if (article != null && issue == null) {
            issue = article.paper;
        }
        if (issue != null) {
            // Example: body L with an issue named N becomes N, a space, the date in the
            // date_format_1 pattern, a blank line, then L.
            text = issue.getName() + " " + issue.formatDate(activity.getString(R.string.date_format_1), Locale.getDefault()) + "\n\n" + text;
        }
        ShareCompat.IntentBuilder intentBuilder = new ShareCompat.IntentBuilder(activity);
        intentBuilder.getIntent().putExtra("android.intent.extra.TEXT", (CharSequence) text);
        intentBuilder.getIntent().putExtra("android.intent.extra.SUBJECT", subject);
        intentBuilder.getIntent().setType("text/plain");
        intentBuilder.setChooserTitle(activity.getString(R.string.system_sharing));
        intentBuilder.startChooser();
    }

    public static void shareText(Activity activity, String text) {
        ShareCompat.IntentBuilder intentBuilder = new ShareCompat.IntentBuilder(activity);
        intentBuilder.getIntent().putExtra("android.intent.extra.TEXT", (CharSequence) text);
        // Unlike share, the subject is empty and the text gets no issue header.
        intentBuilder.getIntent().putExtra("android.intent.extra.SUBJECT", "");
        intentBuilder.getIntent().setType("text/plain");
        intentBuilder.setChooserTitle(activity.getString(R.string.system_sharing));
        intentBuilder.startChooser();
    }
}
