/*
 * Maps a HubItem.Newspaper to the cid of its newspaper. One shared instance serves as a
 * one-argument Kotlin function, and any other input fails the cast.
 */
package app.feed.model;

import com.evsanor.pressreader.android.publications.model.HubItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CidExtractor extends Lambda implements Function1 {
    public static final CidExtractor INSTANCE = new CidExtractor();

    public CidExtractor() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        HubItem.Newspaper newspaper = (HubItem.Newspaper) obj;
        String cid = newspaper.getNewspaper().cid;
        return cid;
    }
}
