/*
 * Singleton Kotlin one-argument function that returns the article field of an ArticleItem.
 */
package app.publications.ui;

import model.ArticleItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ArticleMapper extends Lambda implements Function1 {
    public static final ArticleMapper INSTANCE = new ArticleMapper();

    public ArticleMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        // The cast throws ClassCastException for other types, so SearchArticlesDataSource runs
        // ArticleFilter before this mapper.
        ArticleItem item = (ArticleItem) it;
        return item.article;
    }
}
