/*
 * An RxJava Function whose id selects one of six mappings. They build a named publication list
 * from JSON or from an item list, turn a 429 JSON error into a book-downloading-limit error, list
 * a map's keys, build a gift campaign from an object, or return JsonNull. TO_PRODUCT_ARRAY and
 * instance both use kind 0 and behave the same.
 */
package app.content;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.evsanor.pressreader.android.core.catalog.books.exception.BookDownloadingLimitException;
import com.evsanor.pressreader.android.core.net.exception.JsonException;

import java.util.List;
import java.util.Map;

public final class ResultMapper implements Function {
    public static final ResultMapper TO_JSON_NULL;
    public static final ResultMapper TO_PRODUCT_ARRAY;
    public static final ResultMapper TO_BOOK_LIMIT_ERROR;
    public static final ResultMapper TO_SKU_LIST;
    public static final ResultMapper TO_PUBLICATION_LIST;
    /** A promo-block response (a JSON object) to the GiftCampaign it describes. */
    public static final ResultMapper OBJECT_MAPPER = new ResultMapper(5);
    public final int id;
    /** Kind 0 under the name ViewHelpers reads: (owner name, collections array) -> a named PublicationList. */
    public static final ResultMapper instance = new ResultMapper(0);

    static {
        // These constants are assigned here rather than where they are declared. Each gets its own
        // id.
        TO_PRODUCT_ARRAY = new ResultMapper(0);
        TO_BOOK_LIMIT_ERROR = new ResultMapper(1);
        TO_SKU_LIST = new ResultMapper(2);
        TO_PUBLICATION_LIST = new ResultMapper(3);
        // Id 4 has no case of its own, so it reaches the default branch and yields
        // JsonNull.INSTANCE.
        TO_JSON_NULL = new ResultMapper(4);
    }
    public ResultMapper(final int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                final Pair pair = (Pair) obj;
                // The second component must be a JSON array, or getAsJsonArray throws. The first
                // component becomes the list name.
                final catalog.PublicationList publications = catalog.PublicationList.fromJson(((JsonElement) pair.getSecond()).getAsJsonArray());
                publications.name = (String) pair.getFirst();
                return publications;
            case 1:
                final Throwable error = (Throwable) obj;
                // Only a JsonException with errorCode 429 is replaced. Any other throwable,
                // including a JsonException with another code, is re-emitted unchanged. Both paths
                // return an error Single.
                if (error instanceof JsonException && ((JsonException)error).errorCode == 429) {
                    obj = new BookDownloadingLimitException();
                }
                else {
                    obj = error;
                }
                return Single.error((Throwable)obj);
            case 2:
                final Map map = (Map) obj;
                // Copies the keys into a new list in the map's iteration order. An empty map gives
                // an empty list.
                return CollectionsKt.toList(map.keySet());
            case 3:
                final List publicationItems = (List)obj;
                final catalog.PublicationList publications2 = new catalog.PublicationList(publicationItems);
                // Each list built this way is named after the catalog name in the app
                // configuration, read at call time.
                publications2.name = app.di2.AppContainer.getInstance().getAppConfiguration().catalogConfig.name;
                return publications2;
            case 5:
                // Throws if the element is not a JSON object.
                return new app.data.GiftCampaign(((JsonElement) obj).getAsJsonObject());
            default:
                return JsonNull.INSTANCE;
        }
    }
}
