package app.access;

import java.util.List;

import app.catalog.PublicationCollection;
import app.util.FeaturedRepository;
import catalog.Publication;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

/** Whether the user's active bundles (get-active-user-bundles) give access to a title. */
public final class NewspaperAccess {

    private NewspaperAccess() {
    }

    /**
     * True when one of the user's bundles holds a publication of the cids, or is one of the
     * catalog's bundles that covers them (with allTitles, a bundle of "all" titles counts).
     */
    public static boolean hasAccess(List<?> userBundles, List<String> cids, boolean allTitles, List<Bundle> bundles) {
        if (userBundles == null || cids == null) {
            return false;
        }
        for (Object item : userBundles) {
            if (!(item instanceof PublicationCollection)) {
                continue;
            }
            PublicationCollection collection = (PublicationCollection) item;
            for (Publication publication : collection.publications) {
                if (cids.contains(publication.cid)) {
                    return true;
                }
            }
            if (bundles != null) {
                for (Bundle bundle : bundles) {
                    if (bundle != null && collection.id != null && collection.id.equals(bundle.id)
                            && FeaturedRepository.includesAny(java.util.Collections.singletonList(bundle), cids, allTitles)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
