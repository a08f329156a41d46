/*
 * RxJava function with four modes chosen by kind, using an argument fixed at construction. Kind 0
 * chains custom-catalog loading after a catalog response. Kind 1 parses a comment thread for a
 * service. Kind 2 turns a search-feed page into items while advancing the provider's paging state.
 * Kind 3 reads like and hate vote counts for an item. Each mode casts its argument and input, so a
 * wrong type for the kind fails with ClassCastException.
 */
package catalog;

import android.util.SparseArray;

import comments.CommentThread;
import app.content.ReportReasons;
import app.di2.AppContainer;
import app.homefeed.SearchFeedProvider;
import app.homefeed.SearchParams;
import app.feeditems.EmptyItem;
import items.FeedEndMarker;
import json.JsonUtils;
import app.votes.VoteHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class ResponseMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final Object argument;

    @Override
    public final Object apply(Object t) {
        switch (kind) {
            case 0:
                CatalogManager manager = (CatalogManager) argument;
                List response = (List) t;
                Objects.requireNonNull(manager);
                io.reactivex.Single single2;
                // When the custom catalog is enabled, the XML loader runs on the io scheduler and
                // its result is mapped on the computation scheduler through ErrorCallback, built
                // with the loader, an empty linked list, three empty hash maps and a parent
                // category. Otherwise the chain maps an empty list, so CatalogSaver still runs and
                // posts an event with no publications.
                if (AppContainer.getInstance().getAppConfiguration().customCatalog.enabled) {
                    CustomCatalogXmlLoader customCatalogXmlLoader = new CustomCatalogXmlLoader(manager);

                    LinkedList linkedList = new LinkedList();
                    HashMap geoidDataSource = new HashMap();
                    HashMap chart = new HashMap();

                    HashMap geoidParam = new HashMap();

                    Category category = new Category("custom_category_parent", "custom_category_parent");
                    io.reactivex.Single alexandrianNumbers_1 = io.reactivex.Single.fromCallable(new CustomCatalogCallable(customCatalogXmlLoader));
                    io.reactivex.Single alexandrianNumbers_2 = alexandrianNumbers_1.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.computation());
                    single2 = alexandrianNumbers_2.map(
                            new ErrorCallback(geoidDataSource, chart, customCatalogXmlLoader, linkedList, category, geoidParam));
                } else {
                    single2 = io.reactivex.Single.just(Collections.emptyList());
                }

                // CatalogSaver posts the custom publications and then returns the response list
                // received here, so subscribers see that list unchanged.
                CatalogSaver saver = new CatalogSaver(manager, response);
                return single2.map(saver);
            case 1:
                Service service = (Service) argument;
                JsonElement array2 = (JsonElement) t;
                SparseArray<String> sparseArray = ReportReasons.REASONS;
                CommentThread commentsThread = new CommentThread();
                // A response that is not a JSON object makes getAsJsonObject throw before parsing
                // starts.
                commentsThread.parse(service, array2.getAsJsonObject());
                return commentsThread;
            case 2:
                SearchFeedProvider provider = (SearchFeedProvider) argument;
                JsonElement object5 = (JsonElement) t;
                Objects.requireNonNull(provider);
                JsonObject jsonObject = object5.getAsJsonObject();
                // A response without an Items member becomes an IOException error on the stream
                // rather than a thrown exception.
                if (jsonObject.has("Items")) {
                    JsonElement array = jsonObject.get("Items");
                    // A non-empty Items array advances offset by one page and emits the parsed
                    // items; an empty or non-array Items marks the provider loaded and emits one
                    // marker item.
                    if (array.isJsonArray() && array.getAsJsonArray().size() > 0) {
                        provider.offset++;
                        return provider.parseItems(array.getAsJsonArray(), new SearchParams()).toObservable();
                    } else {
                        provider.loaded = true;
                        ArrayList arrayList = new ArrayList();

                        // Offset 0 here means no page ever had items, so the feed shows EmptyItem.
                        // Two pages with items and then an empty one leave offset at 2, so the
                        // feed ends with FeedEndMarker.
                        if (provider.offset == 0) {
                            arrayList.add(new EmptyItem());
                        } else {
                            arrayList.add(new FeedEndMarker());
                        }

                        return io.reactivex.Observable.just(arrayList);
                    }
                } else {
                    Exception e = new IOException("Something went wrong");
                    return io.reactivex.Observable.error(e);
                }
            default:
                VoteHelper.VoteInfo info = (VoteHelper.VoteInfo) argument;
                JsonElement jsonElement = (JsonElement) t;
                Intrinsics.checkNotNullParameter(info, "$info");
                Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
                JsonObject votesObject = jsonElement.getAsJsonObject();
                // The array holds like count, hate count, then the item's index. Each
                // JsonUtils.getInt call also gets the item's current count as its third argument.
                return new int[]{JsonUtils.getInt(votesObject, "LikeItVotes", info.item.likeVotes),
                        JsonUtils.getInt(votesObject, "HateItVotes", info.item.hateVotes), info.index};
        }
    }

    public ResponseMapper(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }
}
