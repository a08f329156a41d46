/*
 * Second step of CollectionFeed.loadArticleTexts. Online, it runs CollectionLayoutTask on the main
 * thread to attach images to the articles in the original result list, then emits the flow blocks.
 * Offline, the flow blocks pass through untouched, with no image choice or preload.
 */
package app.homefeed;

import app.core.NetworkUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class CollectionFlowMapper implements Function {
    public final List result;
    public final CollectionFeed owner;

    public CollectionFlowMapper(List list, CollectionFeed collectionFeed) {
        this.result = list;
        this.owner = collectionFeed;
    }

    public final Object apply(Object obj) {
        List result = this.result;
        CollectionFeed collectionFeed = this.owner;
        List flowBlocks = (List) obj;
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(collectionFeed, "this$0");
        Intrinsics.checkNotNullParameter(flowBlocks, "flowBlocks");
        return !NetworkUtils.isConnected() ? Observable.just(flowBlocks) : Observable.fromCallable(new CollectionLayoutTask(result, collectionFeed, flowBlocks)).subscribeOn(AndroidSchedulers.mainThread());
    }
}
