/*
 * RxJava mapping functions chosen by mode. PARSE_SUBSCRIPTION (mode 0) reads an ExternalAccount
 * from JSON with Gson, and a JSON null gives an empty account instead of failing. Any other mode,
 * such as FILTER_RADIO, keeps only the radio items whose article has a non-empty caption.
 */
package app.content;

import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.issue.Article;
import app.radio.RadioItem;

import java.util.ArrayList;
import java.util.List;

public final class RadioArticleMapper implements Function {
    public static final RadioArticleMapper PARSE_SUBSCRIPTION = new RadioArticleMapper(0);
    public static final RadioArticleMapper FILTER_RADIO = new RadioArticleMapper(1);
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0: {
                JsonElement jsonElement = (JsonElement) obj;
                SubscriptionApi.ExternalAccount externalAccount;
                // JSON null is checked first, so an empty instance with null fields is returned
                // instead of running Gson on a null tree.
                if (jsonElement.isJsonNull()) {
                    externalAccount = new SubscriptionApi.ExternalAccount();
                } else {
                    externalAccount = (SubscriptionApi.ExternalAccount) (new Gson()).fromJson(jsonElement,
                            SubscriptionApi.ExternalAccount.class);
                }
                return externalAccount;
            }
            default: {
                Iterable iterable = (List) obj;
                List arrayList = new ArrayList<>();
                for (Object item : iterable) {
                    Article article = ((RadioItem) item).article;
                    // Items with no article are treated like an empty caption and dropped. Given
                    // three items with a null article, an empty caption and "News", only the
                    // "News" item is kept, in its original order.
                    if (!TextUtils.isEmpty(article != null ? article.caption : null)) {
                        arrayList.add(item);
                    }
                }
                return CollectionsKt.toList(arrayList);
            }
        }
    }

    public RadioArticleMapper(int mode) {
        this.mode = mode;
    }
}
