/*
 * Turns each publication it receives into the repository's toggle completable, with the service
 * and direction fixed at construction, so one instance can serve a whole stream of found
 * publications.
 */
package app.content;

import com.evsanor.pressreader.android.core.Service;

import catalog.Publication;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/**
 * Adds the found publication to, or removes it from, the user's newspapers.
 */
public final class PublicationToggleFunction implements Function<Publication, CompletableSource> {
    public final MyNewspapersRepository repository;
    public final Service service;
    /**
     * True asks the repository to add the publication to the user's newspapers, false to remove
     * it.
     */
    public final boolean subscribe;

    public PublicationToggleFunction(MyNewspapersRepository repository, Service service, boolean subscribe) {
        this.repository = repository;
        this.service = service;
        this.subscribe = subscribe;
    }

    @Override
    public CompletableSource apply(Publication publication) {
        // The repository's completable is handed back as it is.
        return repository.toggleMyNewspaper(service, publication, subscribe);
    }
}
