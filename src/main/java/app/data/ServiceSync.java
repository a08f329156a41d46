package app.data;

import app.articles.parse.ArticleParser;
import app.feed.model.GiftResult;
import app.gifts.Gift;
import app.issue.Article;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import items.ArticleResult;
import json.JsonUtils;
import model.ArticleItem;

/**
 * Turns one item of a feed page ({"id", "type", "data"}, or an article object itself) into the row
 * the feed shows. Type 1 is an article; its data is the article JSON. Type 7 is a gift (GiftResult, the card
 * GiftViewHolder draws; 7 is the card's view type). Items of other
 * types, and items whose data has not been fetched, give null.
 */
public final class ServiceSync {
    public static final int GIFT = 7;

    /** Stores the account's onboarding status on the service's server (the onboarding sync). */
    public io.reactivex.Single<com.google.gson.JsonElement> syncStatus(app.onboarding4.OnboardingStatus status,
                                                                         com.evsanor.pressreader.android.core.Service service) {
        return new app.onboarding4.OnboardingStatusApi().setStatus(status, service);
    }

    public ArticleResult parseArticle(JsonObject item, boolean preview) {
        JsonElement type = JsonUtils.getElement(item, item.has("Type") ? "Type" : "type");
        if (type == null) {
            // An article object without the feed item wrapper.
            return item.has("Id") || item.has("id") ? new ArticleItem(ArticleParser.parseArticle(item)) : null;
        }
        JsonObject data = JsonUtils.getObject(item, "Data", "data");
        if (data == null || type.getAsInt() != 1 && type.getAsInt() != GIFT) {
            return null;
        }
        if (type.getAsInt() == GIFT) {
            return new GiftResult(new Gift(data));
        }
        Article article = ArticleParser.parseArticle(data);
        return new ArticleItem(article);
    }
}
