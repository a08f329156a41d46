package app.core;

import java.util.ArrayList;
import java.util.List;

import app.di2.AppContainer;
import catalog.FilterFactory;
import catalog.Publication;
import com.evsanor.pressreader.android.core.Service;

/**
 * The publications the reader picked (My publications: the catalog's favourites) over the stored
 * services, and the services whose picks the hub refreshes.
 */
public final class SelectedPublications {
    /** The cids of the picked publications. */
    public List<String> getCids() {
        List<Service> services = AppContainer.getInstance().getServiceManager().getAllServices();
        ArrayList<String> cids = new ArrayList<>();
        for (Publication publication : AppContainer.getInstance().getNewspaperProvider()
                .filter(FilterFactory.createFavoritesFilter(services))) {
            if (!cids.contains(publication.cid)) {
                cids.add(publication.cid);
            }
        }
        return cids;
    }

    /** The services whose picked publications are to be refreshed: every stored service. */
    public List<Service> refresh(boolean force) {
        return new ArrayList<>(AppContainer.getInstance().getServiceManager().getAllServices());
    }
}
