package model;

import app.issue.Article;
import items.ArticleResult;

/**
 * A feed row showing one article. viewType picks the cell (2 is the plain flow article, 101-106
 * the home feed variants); width, isLeft and layoutMode are set by the layout pass that places it.
 */
public class ArticleItem implements ArticleResult {
    public final Article article;
    /** The article as the bookmarks list names it. */
    public Article getBookmark() {
        return article;
    }
    public final Article data;
    public final String id;
    /** How the search results draw this card (compact on phones); null is the normal card. */
    public com.evsanor.pressreader.android.publications.adapter.ArticleCardDisplayMode displayMode;
    public Options options;
    public Options extra;
    public Options style;
    public int viewType = 2;
    public int width;
    public int layoutMode;
    public boolean isLeft;

    public ArticleItem(Article article) {
        this(null, article);
    }

    public ArticleItem(Article article, Options options) {
        this(null, article);
        this.options = options;
        this.extra = options;
        this.style = options;
    }

    public ArticleItem(String id, Article article) {
        this.article = article;
        this.data = article;
        this.id = id;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public String getKey() {
        return id != null ? id : article.getPublishedTitle();
    }

    @Override
    public long getItemId() {
        String key = getKey();
        return key != null ? key.hashCode() : hashCode();
    }

    /** Which parts of the article the cell shows. */
    public static class Options {
        public final boolean showImage;
        public final boolean showText;
        public final boolean showSource;
        public final boolean showDate;
        public final boolean showActions;
        public final boolean showCategory;
        public final boolean showFooter;
        public final int maxLines;

        public Options(boolean showImage, boolean showText, boolean showSource, boolean showDate,
                       boolean showActions, boolean showCategory, boolean showFooter) {
            this.showImage = showImage;
            this.showText = showText;
            this.showSource = showSource;
            this.showDate = showDate;
            this.showActions = showActions;
            this.showCategory = showCategory;
            this.showFooter = showFooter;
            this.maxLines = 0;
        }

        public Options(boolean showImage, boolean showText, boolean showSource, boolean showDate, int maxLines) {
            this.showImage = showImage;
            this.showText = showText;
            this.showSource = showSource;
            this.showDate = showDate;
            this.showActions = false;
            this.showCategory = false;
            this.showFooter = false;
            this.maxLines = maxLines;
        }
    }
}
