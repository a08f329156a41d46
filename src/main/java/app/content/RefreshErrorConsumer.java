/*
 * Handles a failure by calling setSubscribed for the same publication and service with the
 * negation of the flag it was built with, then posts PublicationFavoriteChanged for that
 * publication.
 */
package app.content;

import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import events.PublicationFavoriteChanged;

import io.reactivex.functions.Consumer;

import bus.EventBus;

public final class RefreshErrorConsumer implements Consumer<Throwable> {

    @Override
    public final void accept(Throwable it) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(newspaper, "$newspaper");
        // The error itself is not examined; for example, a consumer built with true always sets
        // the publication unsubscribed.
        owner.libraryService.setSubscribed(newspaper.cid, service,  !isSubscribed);
        EventBus.DEFAULT.post(new PublicationFavoriteChanged(newspaper));
    }

    public RefreshErrorConsumer(MyNewspapersRepository repository, Publication publication, Service service, boolean hasNewspapers) {
        this.owner = repository;
        this.newspaper = publication;
        this.service = service;
        this.isSubscribed = hasNewspapers;
    }

    public final MyNewspapersRepository owner;

    public final Publication newspaper;

    public final Service service;

    public final boolean isSubscribed;
}
