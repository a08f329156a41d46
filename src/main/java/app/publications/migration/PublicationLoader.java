package app.publications.migration;

import com.evsanor.pressreader.android.core.Service;

/**
 * Loads the publications named by fromString into the given service as one completable.
 */
public interface PublicationLoader {
    io.reactivex.Completable loadPublications(String fromString, Service service);
}
