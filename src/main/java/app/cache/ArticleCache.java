package app.cache;

import app.core.DatabaseHelper;

/**
 * The local store of a cached feed's articles: rows of the articles table (article_id,
 * collection_id, article_json) in the app's database.
 */
public final class ArticleCache {
    public final DatabaseHelper databaseHelper;
    public final DatabaseHelper helper;

    public ArticleCache(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        this.helper = databaseHelper;
    }
}
