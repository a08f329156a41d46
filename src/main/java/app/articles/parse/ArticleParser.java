/*
 * Turns article JSON into Article objects and recognises two layouts. Objects with an "Id" member
 * use capitalised names and are read mostly through direct Gson calls; all others use lower-case
 * names read through JsonUtils helpers with a default for most members. Both paths fill the same
 * Article fields, covering text blocks, media, videos, related entries, votes, page placement,
 * languages and analytics profiles. Both finish with parseTags, parseLinks and parseRestrictions,
 * which write their results straight onto the article. The capitalised path throws when several
 * required members are missing.
 */
package app.articles.parse;

import kotlin.jvm.internal.Intrinsics;

import app.issue.Article;
import app.issue.ArticleMedia;
import app.issue.DefaultPage;
import app.issue.HomeFeedEntry;
import app.issue.ImageInfo;
import app.issue.Issue;
import app.issue.IssuePage;
import app.issue.LinkRelation;
import app.issue.RelatedLink;
import app.issue.Tag;
import app.issue.TextBlock;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.analytics.customprofiles.AnalyticsConfig;
import com.evsanor.pressreader.android.core.layout.ArticleSource;

import comments.Comment;
import json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class ArticleParser {
    /**
     * Replaces article.notes with a new list built from the named array. Elements that are not
     * objects are skipped, and an absent array leaves notes as an empty list rather than null.
     */
    public static void parseLinks(JsonObject json, String name, Article article) {
        ArrayList<RelatedLink> values = new ArrayList<>();
        JsonArray array = JsonUtils.getJsonArray(json, name);
        if (array != null) {
            for (JsonElement object : array) {
                if (object.isJsonObject()) {
                    JsonObject link = object.getAsJsonObject();
                    LinkRelation unknown = LinkRelation.Unknown;
                    String rel = JsonUtils.getFromKeys(link, unknown.name(), "Rel", "rel");
                    LinkRelation continuation = LinkRelation.Continuation;
                    // The relation is Continuation only when rel equals the
                    // Continuation value. Any other rel, including the fallback, maps to Unknown.
                    LinkRelation relation = Intrinsics.areEqual(rel, continuation.getValue()) ? continuation : unknown;
                    // href falls back to an empty string, while text, type and title fall back to
                    // null.
                    String href = JsonUtils.getFromKeys(link, "", "Href", "href");
                    String text = JsonUtils.getFromKeys(link, null, "Text", "text");
                    String type = JsonUtils.getFromKeys(link, null, "Type", "type");
                    String title = JsonUtils.getFromKeys(link, null, "Title", "title");
                    values.add(new RelatedLink(href, text, relation, type, title));
                }
            }
        }
        article.notes = values;
    }

    /**
     * An absent "CommentsDisabled" member or an explicit JSON null keeps the current
     * commentsDisabled value.
     */
    public static void parseRestrictions(JsonObject restrictions, Article article) {
        JsonElement disableComments = restrictions.get("CommentsDisabled");
        if (disableComments != null && !disableComments.isJsonNull()) {
            article.access.commentsDisabled = disableComments.getAsBoolean();
        }
    }

    /**
     * Replaces article.annotations with the tags of the named array. A tag is kept only when its
     * id is non-zero and its display name is present, so {"id":0,"displayName":"News"} is dropped.
     */
    public static void parseTags(JsonObject json, String name, Article article) {
        ArrayList<Tag> tags = new ArrayList<>();
        JsonArray items = JsonUtils.getJsonArray(json, name);
        if (items != null) {
            for (JsonElement element : items) {
                if (element.isJsonObject()) {
                    JsonObject tagObject = element.getAsJsonObject();
                    int id = JsonUtils.getIntFromKeys(tagObject, 0, "id", "Id");
                    String displayName = JsonUtils.getFromKeys(tagObject, null, "displayName", "DisplayName");
                    // the first non-zero weight among the key variants wins
                    double weight = 0.0;
                    for (String key : new String[]{"weight", "Weight"}) {
                        JsonElement weightElement = JsonUtils.getElement(tagObject, key);
                        // With {"weight":0,"Weight":2.5}, the first pass gives 0.0, so the loop
                        // goes on to Weight and ends with 2.5; a missing key counts as 0.0.
                        weight = weightElement != null ? weightElement.getAsDouble() : 0.0;
                        if (weight != 0.0) {
                            break;
                        }
                    }
                    Tag value = null;
                    if (id != 0 && displayName != null) {
                        value = new Tag(id, displayName, weight);
                    }
                    if (value != null) {
                        tags.add(value);
                    }
                }
            }
        }
        article.annotations = tags;
    }

    /**
     * Picks the capitalised branch when "Id" is present and the lower-case branch otherwise. The
     * capitalised branch throws when ArticleId, Blocks, Rate, HateItVotes, LikeItVotes,
     * CurrentUserVote, PostsCount or SimilarsCount is absent.
     */
    public static Article parseArticle(JsonObject json) {
        if (json.has("Id")) {
            Article article = new Article();
            // Id goes to headline and ArticleId to displayTitle; path comes separately from Uid.
            article.headline = json.get("Id").getAsString();
            article.displayTitle = json.get("ArticleId").getAsString();
            if (json.has("ArticleType")) {
                // Only ArticleType 1 marks the article as selected; without the member, selected
                // keeps its default.
                article.selected = json.get("ArticleType").getAsInt() == 1;
            }

            // Title, Byline, Subtitle and Annotation land in text, summary, image and teaser
            // respectively, the same fields the XML end listener fills.
            JsonElement title = json.get("Title");
            if (title != null && !title.isJsonNull()) {
                article.text = new TextBlock(title);
            }

            JsonElement byline = json.get("Byline");
            if (byline != null && !byline.isJsonNull()) {
                article.summary = new TextBlock(byline);
            }

            JsonElement path = json.get("Uid");
            if (path != null && !path.isJsonNull()) {
                article.path = path.getAsString();
            }

            JsonElement issue = json.get("Issue");
            if (issue != null && !issue.isJsonNull()) {
                article.paper = Issue.fromJson(issue.getAsJsonObject());
            }

            article.pages = new ArrayList<>();
            JsonElement blocks = json.get("Blocks");
            // A missing Blocks member leaves blocks null, so this call throws
            // NullPointerException; any present but non-array value reaches the explicit
            // exception.
            if (blocks.isJsonArray()) {
                for (JsonElement result : blocks.getAsJsonArray()) {
                    article.pages.add(new TextBlock(result));
                }
            } else {
                throw new RuntimeException("Article without text not supported!");
            }

            JsonElement videos = json.get("Videos");
            if (videos != null && videos.isJsonArray()) {
                JsonArray a = videos.getAsJsonArray();
                // Both lists grow in step, so frames.get(i) wraps subArticles.get(i) for every
                // video.
                article.subArticles = new ArrayList<>(a.size());
                article.frames = new ArrayList<>(a.size());
                for (JsonElement element : a) {
                    ImageInfo image = new ImageInfo(element.getAsJsonObject());
                    article.subArticles.add(image);
                    article.frames.add(new DefaultPage(image));
                }
            }

            JsonElement images = json.get("Images");
            if (images != null && images.isJsonArray()) {
                for (JsonElement element : images.getAsJsonArray()) {
                    ArticleMedia image = ArticleMedia.MediaParser.fromJson(element.getAsJsonObject());
                    // Each media item links back to its article before it is added to the
                    // attachments.
                    image.article = article;
                    article.attachments.add(image);
                }
            }

            JsonElement subtitle = json.get("Subtitle");
            if (subtitle != null && !subtitle.isJsonNull()) {
                article.image = new TextBlock(subtitle);
            }

            JsonElement annotation = json.get("Annotation");
            if (annotation != null && !annotation.isJsonNull()) {
                article.teaser = new TextBlock(annotation);
            }

            JsonElement related = json.get("Related");
            if (related != null && !related.isJsonNull()) {
                if (related.isJsonArray()) {
                    JsonArray a = related.getAsJsonArray();
                    // Only a non-empty array creates feedLinks and hyperlinks, and hyperlinks is
                    // created empty with nothing here adding to it.
                    if (a.size() > 0) {
                        article.feedLinks = new ArrayList<>();
                        article.hyperlinks = new ArrayList<>();
                        for (int i = 0; i < a.size(); i++) {
                            HomeFeedEntry link = new HomeFeedEntry(a.get(i).getAsJsonObject());
                            article.feedLinks.add(link);
                        }
                    }
                }
            }

            JsonElement socialInfoObject = json.get("SocialInfo");
            if (socialInfoObject != null && socialInfoObject.isJsonObject()) {
                JsonElement bookmarksArray = socialInfoObject.getAsJsonObject().get("Bookmarks");
                if (bookmarksArray != null && bookmarksArray.isJsonArray()) {
                    JsonArray a = bookmarksArray.getAsJsonArray();
                    // Only the Name of each bookmark's first label is kept, and the set merges
                    // repeats. Two bookmarks whose first labels are both "Work" yield one entry,
                    // and bookmarks without labels add nothing.
                    article.tags = new HashSet<>(a.size());
                    for (int i = 0; i < a.size(); i++) {
                        JsonObject bookmark = a.get(i).getAsJsonObject();
                        JsonElement labelsArray = bookmark.get("Labels");
                        if (labelsArray != null && labelsArray.isJsonArray()) {
                            JsonArray b = labelsArray.getAsJsonArray();
                            if (b.size() > 0) {
                                JsonObject label = b.get(0).getAsJsonObject();
                                article.tags.add(label.get("Name").getAsString());
                            }
                        }
                    }
                }
            }

            // Read without presence checks: Rate goes to score, HateItVotes to pageNumber,
            // LikeItVotes to rotation, CurrentUserVote to scale and PostsCount to count. These are
            // the same slots the lower-case branch fills from rate and votes.
            article.score = json.get("Rate").getAsDouble();
            article.pageNumber = json.get("HateItVotes").getAsInt();
            article.rotation = json.get("LikeItVotes").getAsInt();
            article.scale = json.get("CurrentUserVote").getAsInt();
            article.count = json.get("PostsCount").getAsInt();

            if (json.has("BookmarkId") && !json.get("BookmarkId").isJsonNull()) {
                article.legacyText = json.get("BookmarkId").getAsString();
            }

            JsonElement PageName = json.get("PageName");
            if (PageName != null && !PageName.isJsonNull()) {
                // pageLayout is created only when PageName is present. Page is preferred over
                // PageNumber and Section over SectionName, and when both of a pair are missing,
                // number or section keeps its default.
                article.pageLayout = new IssuePage();
                article.pageLayout.name = PageName.getAsString();
                if (json.has("Page")) {
                    article.pageLayout.number = json.get("Page").getAsInt();
                } else if (json.has("PageNumber")) {
                    article.pageLayout.number = json.get("PageNumber").getAsInt();
                }

                if (json.has("Section")) {
                    article.pageLayout.section = json.get("Section").getAsString();
                } else if (json.has("SectionName")) {
                    article.pageLayout.section = json.get("SectionName").getAsString();
                }
            }

            // A continued-from reference is built only for a positive ContinuedFromPage, and
            // ContinuedFromPageName must then also be present.
            if (json.has("ContinuedFromPage") && json.get("ContinuedFromPage").getAsInt() > 0) {
                article.pageInfo = new IssuePage();
                article.pageInfo.number = json.get("ContinuedFromPage").getAsInt();
                article.pageInfo.name = json.get("ContinuedFromPageName").getAsString();
            }

            // Language sets both caption and description, and OriginalLanguage then overrides
            // description alone. So Language "en" with OriginalLanguage "fr" gives caption "en"
            // and description "fr", and language below becomes "fr".
            if (json.has("Language") && json.get("Language").isJsonPrimitive()) {
                article.description = article.caption = json.get("Language").getAsString();
            }

            if (json.has("OriginalLanguage") && json.get("OriginalLanguage").isJsonPrimitive()) {
                article.description = json.get("OriginalLanguage").getAsString();
            }
            // The language the article was written in, which translation and text formatting read.
            article.language = article.description;

            if (json.has("Source")) {
                // Gson maps Source onto ArticleSource by reflection, whereas the lower-case branch
                // calls ArticleSource.fromJson on publication.
                article.source = new Gson().fromJson(json.get("Source"), ArticleSource.class);
            }

            if (json.has("Comment") && !json.get("Comment").isJsonNull()) {
                // Gson's getAsJsonArray returns null for an absent Posts member, and sponsors is
                // then left as it was.
                JsonArray a = json.getAsJsonObject("Comment").getAsJsonArray("Posts");
                if (a != null) {
                    article.sponsors = new ArrayList<>(a.size());
                    for (JsonElement i : a) {
                        article.sponsors.add(new Comment(i.getAsJsonObject()));
                    }
                }
            }

            if (json.has("AnalyticProfiles") && !json.get("AnalyticProfiles").isJsonNull()) {
                JsonArray a = json.getAsJsonArray("AnalyticProfiles");
                article.links = new ArrayList<>(a.size());
                for (JsonElement element : a) {
                    AnalyticsConfig link = AnalyticsConfig.Factory.fromJson(element.getAsJsonObject());
                    article.links.add(link);
                }
            }

            // Both branches copy the similar-article count into pageCount and moreArticlesCount,
            // so the two hold the same value after parsing.
            article.pageCount = json.get("SimilarsCount").getAsInt();
            article.moreArticlesCount = article.pageCount;

            parseTags(json, "Classification.Tags", article);
            parseLinks(json, "Links", article);

            JsonElement restrictions = json.get("Restrictions");
            if (restrictions != null && restrictions.isJsonObject()) {
                parseRestrictions(restrictions.getAsJsonObject(), article);
            }

            return article;
        } else {
            Article article = new Article();
            // The single id serves as displayTitle, headline and path alike.
            String id = JsonUtils.getString(json, "id", null);
            article.displayTitle = id;
            article.headline = id;
            article.path = id;

            String title = JsonUtils.getString(json, "title", null);
            if (title != null) {
                article.text = new TextBlock(title);
            }

            String byline = JsonUtils.getString(json, "author", null);
            if (byline != null) {
                article.summary = new TextBlock(byline);
            }

            String subtitle = JsonUtils.getString(json, "subtitle", null);
            if (subtitle != null) {
                article.image = new TextBlock(subtitle);
            }

            JsonObject issue = JsonUtils.getJsonObject(json, "issue");
            if (issue != null) {
                article.paper = Issue.fromJson(issue);
            }

            JsonObject publication = JsonUtils.getJsonObject(json, "publication");
            if (publication != null) {
                article.source = ArticleSource.fromJson(publication);
            }

            // Images are indexed by id before paragraphs are read, so an image paragraph can
            // attach its caption. With duplicate ids, the later image owns the map entry, though
            // both stay in attachments. An image without an id is stored under a null key, which
            // the non-null paragraph lookup never reaches.
            Map<String, ArticleMedia> id2attachment = new HashMap<>();
            JsonArray images = JsonUtils.getJsonArray(json, "images");
            if (images != null) {
                for (JsonElement imageEntry : images) {
                    String imageId = JsonUtils.getString(imageEntry, "id", null);
                    ArticleMedia image = ArticleMedia.MediaParser.fromJson(imageEntry.getAsJsonObject());
                    image.article = article;
                    article.attachments.add(image);
                    id2attachment.put(imageId, image);
                }
            }

            article.pages = new ArrayList<>();
            article.subArticles = new ArrayList<>();
            article.frames = new ArrayList<>();

            JsonArray paragraphList = JsonUtils.getJsonArray(json, "paragraphs");
            String fallbackText = JsonUtils.getString(json, "shortContent", null);
            // Paragraphs of type text or title become pages in their order, image paragraphs only
            // set captions, and other types are ignored. shortContent becomes a single page only
            // when paragraphs is absent, not when it is empty.
            if (paragraphList != null) {
                for (JsonElement paragraphObject : paragraphList) {
                    String type = JsonUtils.getString(paragraphObject, "type", null);
                    boolean text_paragraph = "text".equals(type);
                    boolean title_paragraph = "title".equals(type);
                    if (text_paragraph || title_paragraph) {
                        TextBlock block = new TextBlock(paragraphObject);
                        article.pages.add(block);
                    } else if ("image".equals(type)) {
                        String imageId = JsonUtils.getString(paragraphObject, "imageId", null);
                        if (imageId != null) {
                            ArticleMedia attachment = id2attachment.get(imageId);
                            String caption = JsonUtils.getString(paragraphObject, "caption", null);
                            // A caption is applied only when the paragraph names an indexed image
                            // and carries caption text; an imageId with no matching image is
                            // ignored.
                            if (attachment != null && caption != null) {
                                attachment.caption = new TextBlock(caption);
                            }
                        }
                    }
                }
            } else if (fallbackText != null) {
                TextBlock block = new TextBlock(fallbackText);
                article.pages.add(block);
            }
            // selected is true whenever paragraphs is absent, whether or not shortContent supplied
            // a page.
            article.selected = paragraphList == null;

            JsonArray videos = JsonUtils.getJsonArray(json, "videos");
            if (videos != null) {
                for (JsonElement objectVideo : videos) {
                    ImageInfo image = new ImageInfo(objectVideo.getAsJsonObject());
                    article.subArticles.add(image);
                    article.frames.add(new DefaultPage(image));
                }
            }

            JsonArray related = JsonUtils.getJsonArray(json, "related");
            if (related != null) {
                if (related.size() > 0) {
                    article.feedLinks = new ArrayList<>();
                    article.hyperlinks = new ArrayList<>();
                    for (int i = 0; i < related.size(); i++) {
                        HomeFeedEntry object = new HomeFeedEntry(related.get(i).getAsJsonObject());
                        article.feedLinks.add(object);
                    }
                }
            }

            JsonElement rateSource = JsonUtils.getElement(json, "rate");
            // A missing rate gives a score of 0.
            article.score = rateSource != null ? rateSource.getAsDouble() : 0;

            JsonObject votes = JsonUtils.getJsonObject(json, "votes");
            // Without a votes object, pageNumber, rotation and scale keep their defaults.
            if (votes != null) {
                article.pageNumber = JsonUtils.getInt(votes, "dislikes", 0);
                article.rotation = JsonUtils.getInt(votes, "likes", 0);
                article.scale = JsonUtils.getInt(votes, "userVote", 0);
            }
            article.count = JsonUtils.getInt(json, "comments.count", 0);

            // Page placement comes from the issue object's page member, not from the top level,
            // and only name and number are set.
            JsonObject pageObject = JsonUtils.getJsonObject(issue, "page");
            if (pageObject != null) {
                article.pageLayout = new IssuePage();
                article.pageLayout.name = JsonUtils.getString(pageObject, "name", null);
                article.pageLayout.number = JsonUtils.getInt(pageObject, "number", 0);
            }

            article.caption = JsonUtils.getString(json, "language", null);
            // description falls back to the language value, so it equals caption unless an
            // original language is given.
            article.description = JsonUtils.getString(json, "originalLanguage", article.caption);
            article.language = article.description;

            JsonArray links = JsonUtils.getJsonArray(json, "analyticProfiles");
            if (links != null) {
                article.links = new ArrayList<>(links.size());
                for (JsonElement object : links) {
                    AnalyticsConfig link = AnalyticsConfig.Factory.fromJson(object.getAsJsonObject());
                    article.links.add(link);
                }
            }

            article.pageCount = JsonUtils.getInt(json, "similars.count", 0);
            article.moreArticlesCount = article.pageCount;

            parseTags(json, "classification.tags", article);
            parseLinks(json, "links", article);

            JsonElement restrictions = json.get("restrictions");
            if (restrictions != null && restrictions.isJsonObject()) {
                parseRestrictions(restrictions.getAsJsonObject(), article);
            }

            // The issue takes the article's original language only when it has none, so a language
            // already on the issue is kept.
            if (article.paper != null && article.paper.language == null && article.description != null) {
                article.paper.language = article.description;
            }

            // access defaults to 2 when absent; the capitalised branch leaves status untouched.
            article.status = JsonUtils.getInt(json, "access", 2);
            return article;
        }
    }


}
