/*
 * A Callable that applies a favorite change for one publication. It updates the local subscription
 * store first, then the library service for the account, then posts PublicationFavoriteChanged.
 * Unlike FavoriteConsumer it can also remove a favorite, and it keeps the local store in step with
 * the service. It returns Unit.INSTANCE.
 */
package app.content;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;
import catalog.Publication;
import events.PublicationFavoriteChanged;
import kotlin.Unit;
import bus.EventBus;

public final class NewspaperFavoriteTask implements Callable {
    public final boolean favorite;
    public final MyNewspapersRepository repository;
    public final Publication newspaper;
    public final Service service;

    public NewspaperFavoriteTask(boolean favorite, MyNewspapersRepository myNewspapersRepository, Publication publication, Service service) {
        this.favorite = favorite;
        this.repository = myNewspapersRepository;
        this.newspaper = publication;
        this.service = service;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        boolean z = this.favorite;
        MyNewspapersRepository myNewspapersRepository = this.repository;
        Publication publication = this.newspaper;
        Service service = this.service;
        Intrinsics.checkNotNullParameter(myNewspapersRepository, "this$0");
        Intrinsics.checkNotNullParameter(publication, "$newspaper");
        // The local store changes before the service call. If setFavorite throws, the local change
        // stays but no event is posted.
        if (z) {
            myNewspapersRepository.subscriptionStore.addFavorite(publication);
        } else {
            myNewspapersRepository.subscriptionStore.removeFavorite(publication);
        }
        myNewspapersRepository.libraryService.setFavorite(publication.cid, service, z);
        EventBus.instance.post(new PublicationFavoriteChanged(publication));
        return Unit.INSTANCE;
    }
}
