package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.issue.Article;
import app.issue.ArticleMedia;

import loaders.ArticleLoader;

/**
 * Base of the article text layouts: holds the article on show, its key, the image chosen for the
 * header and the loader of the issue's page documents (null for articles read online).
 */
public class ArticleLayoutBase extends FrameLayout {
    public Article article;
    public String key;
    public ArticleMedia savedImage;
    public ArticleLoader articleLoader;
    /** Told when the article shown here is tapped (the page slider's article cells). */
    public app.feed2.ArticleListener articleListener;

    public ArticleLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArticleLoader(ArticleLoader articleLoader) {
        this.articleLoader = articleLoader;
    }
}
