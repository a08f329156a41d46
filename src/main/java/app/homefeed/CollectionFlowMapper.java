package app.homefeed;

import app.core.NetworkUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionFlowMapper implements uo.h_2 {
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
        // Offline, the flow blocks pass through as they are. Online, CollectionLayoutTask first
        // assigns images to the articles in result, then emits the same flowBlocks.
        return !NetworkUtils.isConnected() ? ro.o_2.l(flowBlocks) : ro.o_2.j(new CollectionLayoutTask(result, collectionFeed, flowBlocks)).r(so.a_2.a());
    }
}
