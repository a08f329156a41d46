/*
 * Function used in Rx map steps, dispatching on kind like ActionHandler: kind 0 turns a feed
 * result list into an ArticlePresenter's radio items, and any other kind turns an array of JSON
 * responses into parsed articles for a HomefeedArticleLoader.
 */
package app.article.presenter;

import app.articles.parse.ArticleParser;
import app.homefeed.HomefeedArticleLoader;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public final class ResultMapper implements Function {
    public final int kind;
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                ArticlePresenter articlePresenter = (ArticlePresenter) this.target;
                List list = (List) obj;
                return articlePresenter.buildArticles(list);
            default:
                HomefeedArticleLoader homefeedArticleLoader = (HomefeedArticleLoader) this.target;
                // Each element must be a JSON object with an "Articles" array, and articles from
                // all responses are collected in order into one list.
                Object[] objArr = (Object[]) obj;
                ArrayList arrayList = new ArrayList();
                for (Object response : objArr) {
                    for (JsonElement arrayItem : ((JsonElement) response).getAsJsonObject().get("Articles").getAsJsonArray()) {
                        try {
                            arrayList.add(ArticleParser.parseArticle(arrayItem.getAsJsonObject()));
                        } catch (RuntimeException e) {
                            // an article that cannot be parsed is replaced by one built from its id only
                            Logger.error(e);
                            // If ArticleId is missing as well, the exception from this line is not
                            // caught and ends the whole mapping.
                            arrayList.add(homefeedArticleLoader.articleMapper.createPlaceholder(arrayItem.getAsJsonObject().get("ArticleId").getAsString()));
                        }
                    }
                }
                return arrayList;
        }
    }

    public ResultMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
