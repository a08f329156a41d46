/*
 * An RxJava function that checks whether a publication's collection list contains one with the
 * slug "latest-news". It returns a pair of the publication's cid and that answer.
 */
package app.content;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import catalog.Publication;
import kotlin.Pair;
import app.model.CollectionList;
import io.reactivex.functions.Function;

public final class LatestNewsMapper implements Function {
    public final Publication newspaper;

    public LatestNewsMapper(Publication publication) {
        this.newspaper = publication;
    }

    @Override // Function
    public final Object apply(Object obj) {
        Publication publication = this.newspaper;
        CollectionList collections = (CollectionList) obj;
        Intrinsics.checkNotNullParameter(publication, "$newspaper");
        Intrinsics.checkNotNullParameter(collections, "collections");
        String cid = publication.cid;
        // A linear search that stops at the first match, leaving obj as the match or null. An
        // empty list gives (cid, false), and a collection with a null slug never matches.
        Iterator it = collections.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual(((Collection) obj).slug, "latest-news")) {
                break;
            }
        }
        return new Pair<>(cid, Boolean.valueOf(obj != null));
    }
}
