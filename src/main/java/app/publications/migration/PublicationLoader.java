package app.publications.migration;

import com.evsanor.pressreader.android.core.Service;

/**
 * Loads the publications named by str into the given service as one completable.
 */
public interface PublicationLoader {
    io.reactivex.Completable loadPublications(String str, Service service);
}
