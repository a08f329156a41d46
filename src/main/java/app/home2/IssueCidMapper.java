/*
 * Maps a publication to its cid string through the shared INSTANCE; a null publication or a null
 * cid throws a NullPointerException instead of returning null.
 */
package app.home2;

import catalog.Publication;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IssueCidMapper extends Lambda<String> implements Function1<Publication, String> {
    public static final IssueCidMapper INSTANCE = new IssueCidMapper();

    public IssueCidMapper() {
        super(1);
    }

    @Override
    public String invoke(Publication publication) {
        Intrinsics.checkNotNullParameter(publication, "it");
        String cid = publication.cid;
        Intrinsics.checkNotNullExpressionValue(cid, "it.cid");
        return cid;
    }
}
