/*
 * Singleton Kotlin one-argument predicate that returns true only when its argument is an
 * ArticleItem; null or any other type gives false.
 */
package app.publications.ui;

import model.ArticleItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ArticleFilter extends Lambda implements Function1 {
    public static final ArticleFilter INSTANCE = new ArticleFilter();

    public ArticleFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object t) {
        return t instanceof ArticleItem;
    }
}
