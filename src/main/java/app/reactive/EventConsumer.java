package app.reactive;

import app.search2.SearchViewModel;
import io.reactivex.functions.Consumer;

/**
 * An event subscriber whose kind picks the work. Kind 8 (the publication search screen): the catalog's
 * items changed, so the current query is searched again over them.
 */
public final class EventConsumer implements Consumer<Object> {
    public final Object owner;
    public final int kind;

    public EventConsumer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        if (kind == 8) {
            SearchViewModel model = (SearchViewModel) owner;
            model.searchRepository.search(model.getQuery(), model.searchRepository.sorting);
        }
    }
}
