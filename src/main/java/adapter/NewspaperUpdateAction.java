package adapter;

import catalog.Publication;
import database.NewspaperProvider;
import io.reactivex.functions.Action;

/** Stores a title's favourite flag in the catalog (every service that lists it). */
public final class NewspaperUpdateAction implements Action {
    public final NewspaperProvider provider;
    public final Publication newspaper;

    public NewspaperUpdateAction(NewspaperProvider provider, Publication newspaper) {
        this.provider = provider;
        this.newspaper = newspaper;
    }

    @Override
    public void run() {
        provider.setFavorite(newspaper, newspaper.isFavorite()).blockingAwait();
    }
}
