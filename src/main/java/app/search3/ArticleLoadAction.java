/*
 * Wraps a refresh of one article in a CollectionFragment as an RxJava Action, so it can be passed
 * wherever a reactive chain expects one.
 */
package app.search3;

import app.issue.Article;

public final class ArticleLoadAction implements io.reactivex.functions.Action {
    public final CollectionFragment owner;
    public final Article article;

    public ArticleLoadAction(CollectionFragment collectionFragment, Article article) {
        owner = collectionFragment;
        this.article = article;
    }

    @Override
    public final void run() {
        CollectionFragment this$0 = owner;
        Article articleToComplete = article;
        CollectionFragment.Companion companion = CollectionFragment.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articleToComplete, "$article");
        // The null checks above make a missing fragment or article fail here, not inside
        // refreshArticle.
        this$0.refreshArticle(articleToComplete);
    }
}
