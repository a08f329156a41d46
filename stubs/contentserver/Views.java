package contentserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * How the content-server stand-in writes its records as JSON: an article in the lower-case shape
 * (v1/articles, feeds, search) and in the capitalised shape (articles/GetItems, GetArticle) that
 * the app's ArticleParser reads, and the issue object both carry. An article of an issue the caller may not read
 * (ContentData.mayRead) is of ArticleType 1, whose text the app fetches (v1/articles/{id}), and has access 0 there
 * (2: readable), so the app shows its first paragraph and its paywall; both shapes carry its first paragraph alone.
 */
final class Views {
    private final ContentServer server;
    private final ContentData data;

    Views(ContentServer server) {
        this.server = server;
        this.data = server.data;
    }

    Map<String, Object> issue(ContentData.Issue issue, int page) {
        return Json.obj("issueVer", issue.version, "date", issue.date,
                "newspaper", Json.obj("cid", issue.publication.cid, "name", issue.publication.name),
                "page", Json.obj("name", String.valueOf(page), "number", page));
    }

    Map<String, Object> lower(ContentData.Article a, RestApi.Call c) {
        int[] votes = votes(a, c);
        List<Object> paragraphs = new ArrayList<>();
        for (String p : data.paragraphs(c == null ? "" : c.owner(), a)) {
            paragraphs.add(Json.obj("type", "text", "text", p));
        }
        return Json.obj("id", a.id, "title", a.title, "subtitle", a.subtitle, "author", a.author,
                "issue", issue(a.issue, a.page), "access", mayRead(a, c) ? 2 : 0,
                "paragraphs", paragraphs, "language", a.issue.publication.language,
                "votes", Json.obj("likes", votes[0], "dislikes", votes[1], "userVote", votes[2]),
                "comments", Json.obj("count", commentCount(a)), "similars", Json.obj("count", similarCount(a)),
                "classification", Json.obj("tags", List.of(Json.obj("id", sectionTag(a.section), "displayName", a.section, "weight", 1))));
    }

    Map<String, Object> upper(ContentData.Article a, RestApi.Call c) {
        int[] votes = votes(a, c);
        List<Object> blocks = new ArrayList<>();
        for (String p : data.paragraphs(c == null ? "" : c.owner(), a)) {
            blocks.add(Json.obj("Role", "text", "Text", p));
        }
        return Json.obj("Id", a.id, "ArticleId", a.id, "Title", a.title, "Byline", a.author, "Subtitle", a.subtitle,
                "Issue", issue(a.issue, a.page), "Blocks", blocks, "Images", pictures(a), "Videos", videos(a), "Rate", 0,
                "LikeItVotes", votes[0], "HateItVotes", votes[1], "CurrentUserVote", votes[2],
                "PostsCount", commentCount(a), "SimilarsCount", similarCount(a),
                "PageName", String.valueOf(a.page), "Page", a.page, "Section", a.section,
                "Language", a.issue.publication.language, "BookmarkId", bookmarkId(a, c), "ArticleType", mayRead(a, c) ? 0 : 1,
                "Classification", Json.obj("Tags", List.of(Json.obj("Id", sectionTag(a.section), "DisplayName", a.section, "Weight", 1))));
    }

    /** Whether the caller may read the article's issue (ContentData.mayRead). */
    boolean mayRead(ContentData.Article a, RestApi.Call c) {
        return data.mayRead(c == null ? "" : c.owner(), a.issue);
    }

    /** The id of the caller's first collection that holds the article (the app shows it saved), or null. */
    String bookmarkId(ContentData.Article a, RestApi.Call c) {
        synchronized (data) {
            for (ContentData.Collection col : data.collections.getOrDefault(c == null ? "" : c.owner(), Collections.emptyList())) {
                if (col.articleIds.contains(a.id)) {
                    return col.id;
                }
            }
        }
        return null;
    }

    /**
     * The article's photos as the capitalised shape lists them: the region key as Id (the app asks the
     * image server for it, thumbnail url + "?regionKey="), a caption and the size.
     */
    List<Object> pictures(ContentData.Article a) {
        List<Object> list = new ArrayList<>();
        for (int n = 1; n <= a.pictures; n++) {
            list.add(Json.obj("Id", a.pictureKey(n), "Title", a.section + " photo " + n + " of " + a.pictures,
                    "Width", 800, "Height", 600));
        }
        return list;
    }

    /** A video story's video: where it plays (the stand-in's video path) and its still frame (photo 0). */
    List<Object> videos(ContentData.Article a) {
        List<Object> list = new ArrayList<>();
        if (a.video) {
            list.add(Json.obj("Url", server.url() + "video/" + a.id, "ThumbnailUrl", server.url() + "img/getimage?regionKey=" + a.pictureKey(0),
                    "Title", a.title, "Width", 640, "Height", 360));
        }
        return list;
    }

    /** likes, dislikes, the caller's own vote (1, -1 or 0). */
    int[] votes(ContentData.Article a, RestApi.Call c) {
        int[] counts = new int[3];
        synchronized (data) {
            for (Map.Entry<String, Integer> e : data.votes.getOrDefault(a.id, Collections.emptyMap()).entrySet()) {
                counts[e.getValue() > 0 ? 0 : 1]++;
                if (c != null && e.getKey().equals(c.owner())) {
                    counts[2] = e.getValue();
                }
            }
        }
        return counts;
    }

    /** A section's tag id (the article's classification tag): its place among the data set's sections, in name order, from 1. */
    int sectionTag(String section) {
        java.util.TreeSet<String> sections = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (ContentData.Article a : data.articles.values()) {
            sections.add(a.section);
        }
        return sections.headSet(section).size() + 1;
    }

    /** The other articles of the article's section (what articles/{id}/similars lists). */
    int similarCount(ContentData.Article a) {
        int count = 0;
        for (ContentData.Article other : data.articles.values()) {
            if (other != a && other.section.equalsIgnoreCase(a.section)) {
                count++;
            }
        }
        return count;
    }

    int commentCount(ContentData.Article a) {
        synchronized (data) {
            return data.comments.getOrDefault(a.id, Collections.emptyList()).size();
        }
    }
}
