package app.publications.ui;

import app.model.ArticleItem;

/**
 * Accepts only ArticleItem values. It holds no state, so one shared instance serves every caller.
 */
public final class ArticleFilter extends eq.k_2 implements dq.l_2 {
    public static final ArticleFilter INSTANCE = new ArticleFilter();

    public ArticleFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object t) {
        return t instanceof ArticleItem;
    }
}
