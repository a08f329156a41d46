/*
 * Serialises an article into the JSON object read by the article text script. The object holds
 * identity and page fields, issue info, the text blocks of the article and its related articles,
 * image entries, tag classification and, when analytics is enabled, custom analytics profiles.
 * Settings, the default service and the profile repository come from the app container, and the
 * thumbnail and profile lookups are awaited with blockingGet, so the call waits for both. The file
 * also holds small checks for sign-in-free access and for whether an article should be tracked.
 */
package app.article.media;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.issue.Article;
import app.issue.ArticleMedia;
import app.issue.IssuePage;
import app.issue.Tag;

import config.AppConfiguration;
import app.content.ContentUrls;
import app.core.NetworkUtils;
import app.di2.AppContainer;
import logging.Logger2;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.AnalyticsConfig;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleJson {
    /** The article as the text view's script takes it (a JSON object literal). */
    public static String toJson(Article article) {
        return articleToJson(article).toString();
    }

    @SuppressLint("StringFormatInvalid")
    public static org.json.JSONObject articleToJson(Article article) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("Uid", article.path);
            json.put("Id", article.getDisplayTitle());
            json.put("ArticleId", article.getPublishedTitle());
            if (article.getSummary() != null) json.put("Byline", article.getSummary().text);
            if (article.image != null) json.put("Subtitle", article.image.text);
            if (article.thumbnail != null) json.put("Copyright", article.thumbnail.text);
            if (article.getTeaser() != null) json.put("Annotation", article.getTeaser().text);
            json.put("Rate", article.score);
            json.put("PostsCount", article.count);
            // The JSON keys are filled from the article fields exactly as written here, so the
            // script reads these values under these key names.
            json.put("LikeItVotes", article.rotation);
            json.put("HateItVotes", article.pageNumber);
            json.put("CurrentUserVote", article.scale);
            json.put("BookmarkId", article.legacyText);
            json.put("Page", article.pageLayout.number);
            json.put("PageName", article.pageLayout.name);
            json.put("Section", article.pageLayout.section);
            json.put("Language", article.paper.language);
            json.put("OriginalLanguage", article.paper.language);
            json.put("isDetailed", 1);

            JSONObject issueInfo = new JSONObject();
            issueInfo.put("Id", article.paper.getIssueId());
            issueInfo.put("isRadioAvailable", article.paper.getIssueRecord().isRadioSupported() ? 1 : 0);
            issueInfo.put("mid", article.paper.getIssueRecord().getMid());
            issueInfo.put("Title", article.paper.getName());
            json.put("Issue", issueInfo);

            JSONArray articles = new JSONArray();
            // getText(true) is read twice. A missing text object or missing text both give an
            // empty title.
            if (article.getText(true) != null && article.getText(true).text != null) {
                json.put("Title", article.getText(true).text);
            } else {
                json.put("Title", "");
            }

            // arIdx counts blocks across all related articles in order, so StartBlockIdx is the
            // block index where a title-matching article's texts begin. length sums the characters
            // of the blocks from matching articles only.
            int startBlockIdx = 0;
            int arIdx = 0;
            int length = 0;
            for (Article ar : article.getRelatedArticles(true, true)) {
                if (ar.getDisplayTitle().equals(article.getDisplayTitle()) && startBlockIdx == 0) {
                    startBlockIdx = arIdx;
                }
                for (String text : ar.collectTexts(false, false, true)) {
                    articles.put(text);
                    if (ar.getDisplayTitle().equals(article.getDisplayTitle()))
                        length += text.length();
                    arIdx++;
                }
            }

            if (AppContainer.getInstance()
                    .getAppConfiguration().articleSettings.showRssCopyright) {
                articles.put(String.format(AppContainer.getInstance()
                                .appContext
                                .getResources()
                                .getString(R.string.rss_copyright),
                        Calendar.getInstance().get(Calendar.YEAR)));
            }

            int CurrentTextLength = 0;
            // A text length under 10 is reported as 0. For example, 7 characters becomes 0, while
            // 10 characters stays 10.
            if (length < 10) {
                length = CurrentTextLength;
            }

            json.put("Blocks", articles);
            json.put("CurrentTextLength", length);
            json.put("StartBlockIdx", startBlockIdx);

            // continue from page <page>
            if (article.parent != null && article.parent.getArticle() != null && article.parent.getArticle().pageLayout != null) {
                IssuePage layout = article.parent.getArticle().pageLayout;
                json.put("ContinuedFromPage", layout.number);
                json.put("ContinuedFromPageName", layout.name);
            }

            Service pressUser = AppContainer.getInstance().getDataStorage().getDefaultService();
            String thumbnailNameFormat = null;
            if (pressUser != null) {
                // The thumbnail URL format is only used as a gate: images are sent only when it is
                // non-empty. Without a default service it stays null and no images are sent.
                thumbnailNameFormat = (String) ContentUrls.getThumbnailUrls(pressUser).blockingGet();
            }

            JSONArray images = new JSONArray();
            List<ArticleMedia> attachments = article.getAttachments();
            for (int i = 0; i < attachments.size(); i++) {
                ArticleMedia media = attachments.get(i);
                // Attachments without a rectangle are skipped, but Id stays the 1-based position
                // in the full list, so ids can have gaps. For example, if the second attachment
                // has no rectangle, the ids are 1, 3 and so on.
                if (media.rect != null) {
                    JSONObject image = new JSONObject();
                    // Images are also left out while offline or when the configuration hides
                    // images, so Images can be an empty array.
                    if (NetworkUtils.isConnected()
                            && !AppContainer.getInstance()
                            .getAppConfiguration().articleSettings.hideImages
                            && !TextUtils.isEmpty(thumbnailNameFormat)) {
                        image.put("Url", media.getUrl());
                        image.put("Id", (i + 1));
                        image.put("Width", media.rect.width);
                        image.put("Height", media.rect.height);
                        image.put("Text", media.caption != null ? media.caption.text : "");
                        image.put("Byline", media.byline != null ? media.byline.text : "");

                        images.put(image);
                    }
                }
            }
            json.put("Images", images);

            JSONArray annotationsArray = new JSONArray();
            List<Tag> annotations = article.annotations;
            int i = 0;
            while (i < annotations.size()) {
                Tag annotation = annotations.get(i);
                JSONObject annotationJSON = new JSONObject();
                annotationJSON.put("id", annotation.id);
                annotationJSON.put("displayName", annotation.tagName);
                annotationJSON.put("weight", annotation.weight);
                annotationsArray.put(annotationJSON);
                i++;
            }
            JSONObject classificationJSON = new JSONObject();
            classificationJSON.put("Tags", annotationsArray);
            json.put("Classification", classificationJSON);
        } catch (JSONException e) {
            Logger2.log(e);
            return json;
        }
        try {
            // Profiles are fetched for the article's paper only when analytics is enabled. The
            // Analyticprofiles key is added only when at least one profile exists.
            if (AppContainer.getInstance().getReaderSettings().isAnalyticsEnabled()) {
                JSONArray profileNodes = new JSONArray();
                java.util.List<AnalyticsConfig> arr_appProfile = (java.util.List<AnalyticsConfig>) AppContainer.getInstance()
                        .getCustomProfiles()
                        .repository
                        .getProfiles(article.paper)
                        .blockingGet();
                if (!arr_appProfile.isEmpty()) {
                    for (AnalyticsConfig ap : arr_appProfile) {
                        profileNodes.put(profileToJson(ap));
                    }
                    if (profileNodes.length() > 0) {
                        json.put("AnalyticProfiles", profileNodes);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(e);
        }
        return json;
    }

    /** The service may open issues as it is: it needs no sign-in first. */
    public static boolean isAccessAllowed(Service service) {
        return service != null && !service.requiresSignIn();
    }

    /**
     * Tracking is on for a registered user, or when either the analytics settings or the article
     * settings enable article tracking. A null service falls through to the two configuration
     * flags.
     */
    public static boolean shouldTrackArticle(Service pressUser) {
        boolean shouldTrack = false;
        AppConfiguration appConfig = AppContainer.getInstance().getAppConfiguration();
        if (pressUser != null && pressUser.isRegisteredUser()) {
            shouldTrack = true;
        } else if (appConfig.analyticsSettings.trackArticles) {
            shouldTrack = true;
        } else if (appConfig.articleSettings.trackArticles) {
            shouldTrack = true;
        }
        return shouldTrack;
    }

    /**
     * Each field is put in turn, so a JSONException returns the profile with only the fields
     * written before it.
     */
    public static JSONObject profileToJson(AnalyticsConfig ap) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ap.id);
            json.put("Type", ap.type);
            json.put("TrackerId", ap.trackerID);
            json.put("Version", ap.version);
        } catch (JSONException e) {
            Logger2.log(e);
        }
        return json;
    }
}
