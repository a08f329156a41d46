/*
 * An RxJava consumer that marks each received publication as a favorite in the library service for
 * the given account. It then posts a PublicationFavoriteChanged event so that listeners learn of
 * the change.
 */
package app.content;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;
import catalog.Publication;
import events.PublicationFavoriteChanged;
import io.reactivex.functions.Consumer;
import bus.EventBus;

public final class FavoriteConsumer implements Consumer {
    public final MyNewspapersRepository repository;
    public final Service service;
    public final boolean favorite;

    public FavoriteConsumer(MyNewspapersRepository myNewspapersRepository, Service service) {
        this.repository = myNewspapersRepository;
        this.service = service;
        // The only constructor sets this to true, so this consumer can only add favorites, never
        // remove them.
        this.favorite = true;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        MyNewspapersRepository myNewspapersRepository = this.repository;
        Service service = this.service;
        boolean favorite = this.favorite;
        Publication publication = (Publication) obj;
        Intrinsics.checkNotNullParameter(myNewspapersRepository, "this$0");
        myNewspapersRepository.libraryService.setFavorite(publication.cid, service, favorite);
        // The event is posted only after setFavorite returns, and it is not posted if setFavorite
        // throws.
        EventBus.instance.post(new PublicationFavoriteChanged(publication));
    }
}
