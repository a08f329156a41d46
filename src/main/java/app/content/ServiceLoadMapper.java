/*
 * Maps each incoming Publication to the result of toggleMyNewspaper on the owning repository,
 * passing the service and subscription flag captured at construction.
 */
package app.content;

import com.evsanor.pressreader.android.core.Service;

import catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class ServiceLoadMapper implements Function<Object, Object> {
    @Override
    public final Object apply(Object o) {
        Publication publication = (Publication) o;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(publication, "it");
        // toggleMyNewspaper's return value becomes the mapped value unchanged; an input that is
        // not a Publication fails with ClassCastException.
        return this.owner.toggleMyNewspaper(this.service, publication, isSubscribed);
    }

    public ServiceLoadMapper(MyNewspapersRepository repository, Service service, boolean hasNewspapers) {
        this.owner = repository;
        this.service = service;
        this.isSubscribed = hasNewspapers;
    }

    public final MyNewspapersRepository owner;

    public final Service service;

    public final boolean isSubscribed;
}
