/*
 * An event carrying one article id string, which must be non-null, with identity-based equality.
 */
package events;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleIdEvent {

    public final String articleId;

    public ArticleIdEvent(String articleId) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        this.articleId = articleId;
    }
}
