package app.content;

import com.evsanor.pressreader.android.core.Service;

import bus.EventBus;
import catalog.Publication;
import events.PublicationFavoriteChanged;
import io.reactivex.functions.Consumer;

/**
 * Undoes a "my newspapers" change when the server refuses it: NewspaperFavoriteTask changes the
 * local store before the request is sent, so a failed request puts the publication back.
 */
public final class NewspaperListUpdater implements Consumer<Throwable> {
    public final MyNewspapersRepository repository;
    public final Publication newspaper;
    public final Service service;
    public final boolean subscribe;

    public NewspaperListUpdater(MyNewspapersRepository repository, Publication newspaper, Service service, boolean subscribe) {
        this.repository = repository;
        this.newspaper = newspaper;
        this.service = service;
        this.subscribe = subscribe;
    }

    @Override
    public void accept(Throwable error) {
        if (subscribe) {
            repository.subscriptionStore.removeFavorite(newspaper);
        } else {
            repository.subscriptionStore.addFavorite(newspaper);
        }
        repository.libraryService.setFavorite(newspaper.cid, service, !subscribe);
        EventBus.instance.post(new PublicationFavoriteChanged(newspaper));
    }
}
