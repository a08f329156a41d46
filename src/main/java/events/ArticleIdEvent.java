package events;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleIdEvent {

    public final String articleId;

    /**
     * Carries only an article id, and a null id is rejected.
     */
    public ArticleIdEvent(String str) {
        Intrinsics.checkNotNullParameter(str, "articleId");
        this.articleId = str;
    }
}
