/*
 * Points from one article to another of the same issue by UUID. getArticle looks up the UUID's
 * string form in the owning article's issue article map on each call, returning null when the
 * owner, its issue or the uid is missing, or when the map has no entry.
 */
package app.issue;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class ArticleReference {
    public LayoutRect bounds;
    public final Article article;
    public final UUID uid;

    public final Article getArticle() {
        Article article = this.article;
        Article result = null;
        if (article != null) {
            IssueData issueData = article.issue;
            if (issueData != null) {
                UUID uid = this.uid;
                if (uid != null) {
                    result = issueData.articleMap.get(String.valueOf(uid));
                }
            }
        }
        return result;
    }

    public ArticleReference(Article article, UUID uuid) {
        Intrinsics.checkNotNullParameter(uuid, "articleUid");
        this.article = article;
        this.uid = uuid;
    }
}
