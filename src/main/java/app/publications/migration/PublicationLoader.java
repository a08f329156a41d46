package app.publications.migration;

import com.evsanor.pressreader.android.core.Service;

/**
 * Loads the publications named by str into the given service as one completable.
 */
public interface PublicationLoader {
    ro.b_2 loadPublications(String str, Service service);
}
