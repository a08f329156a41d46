package app.search.parsing;

import app.data.ServiceSync;

import com.google.gson.JsonObject;

import items.ArticleResult;

/**
 * Parses one item of an article search response into the row the results list shows. Search items
 * are feed items ({"type": 1, "data": {...}}) or bare article objects; both go through the feed's
 * item parser, so a non-article item gives null (the caller drops it).
 */
public final class ArticleJsonParser {
    private final ServiceSync itemParser = new ServiceSync();

    public ArticleResult parse(JsonObject item, boolean preview) {
        return itemParser.parseArticle(item, preview);
    }
}
