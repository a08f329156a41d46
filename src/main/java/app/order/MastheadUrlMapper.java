package app.order;

import catalog.Publication;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import io.reactivex.functions.Function;

/** The catalog's copy of the title gives the masthead image URL at the wanted width ("" when it has no masthead). */
public final class MastheadUrlMapper implements Function<Publication, String> {
    public final Publication newspaper;
    public final int width;

    public MastheadUrlMapper(Publication newspaper, int width) {
        this.newspaper = newspaper;
        this.width = width;
    }

    @Override
    public String apply(Publication found) {
        MastheadInfo masthead = found.masthead;
        if (masthead == null || masthead.whiteImageId == null) {
            return "";
        }
        return MastheadInfo.loadImage(masthead.whiteImageId, width).blockingGet();
    }
}
