package app.home2;

import catalog.Publication;

import kotlin.jvm.functions.Function1;

/** A publication's cid, to join the cids of a row into one key. */
public final class PublicationCidSelector implements Function1<Publication, CharSequence> {
    public static final PublicationCidSelector INSTANCE = new PublicationCidSelector();

    @Override
    public CharSequence invoke(Publication publication) {
        return publication.cid;
    }
}
