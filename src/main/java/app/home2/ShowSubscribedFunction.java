/*
 * RxJava Function that maps a list of Publication to a same-length list of HubItem.Newspaper. Each
 * item is built with the subscribed flag given at construction, and the other constructor
 * arguments are fixed. An empty list maps to an empty list.
 */
package app.home2;

import catalog.Publication;

import com.evsanor.pressreader.android.publications.model.HubItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;


import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

public final class ShowSubscribedFunction implements Function {
    public final boolean subscribed;

    public ShowSubscribedFunction(boolean subscribed) {
        this.subscribed = subscribed;
    }

    @Override
    public final Object apply(Object obj) {
        boolean subscribed = this.subscribed;
        Iterable<Publication> iterable = (List) obj;
        Intrinsics.checkNotNullParameter(iterable, "newspapers");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Publication publication : iterable) {
            // A null element in the list fails this check and aborts the whole mapping.
            Intrinsics.checkNotNullExpressionValue(publication, "it");
            arrayList.add(new HubItem.Newspaper(publication, true, subscribed, false, false, 16, null));
        }
        return arrayList;
    }
}
