package app.publications.ui;

import app.model.ArticleItem;

/**
 * Takes an ArticleItem's article. Any other type throws ClassCastException, so filter with
 * ArticleFilter first.
 */
public final class ArticleMapper extends eq.k_2 implements dq.l_2 {
    public static final ArticleMapper INSTANCE = new ArticleMapper();

    public ArticleMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        ArticleItem item = (ArticleItem) it;
        return item.article;
    }
}
