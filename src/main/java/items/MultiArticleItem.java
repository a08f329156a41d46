package items;

import java.util.ArrayList;
import java.util.List;

import model.ArticleItem;

/**
 * A feed row showing several articles in one cell (the one- to six-article grid holders read
 * articles by index).
 */
public class MultiArticleItem implements ArticleResult {
    public final List<ArticleItem> articles;
    public final List<ArticleItem> items;
    public final int viewType;

    public MultiArticleItem(List<ArticleItem> articles, int viewType) {
        this.articles = new ArrayList<>(articles);
        this.items = this.articles;
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public String getKey() {
        return articles.isEmpty() ? null : articles.get(0).getKey();
    }

    @Override
    public long getItemId() {
        String key = getKey();
        return key != null ? key.hashCode() : hashCode();
    }
}
