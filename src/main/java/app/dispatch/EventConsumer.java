package app.dispatch;

import app.catalog.ArticleSearchViewModel;
import app.catalog.NewspaperCache;
import app.sorting.SortingOptions;

import io.reactivex.functions.Consumer;

/**
 * The catalog's event handlers, one per kind:
 * 5 = a service's flags changed (events.ServiceFlag): the NewspaperCache drops every cached list,
 *     so the next load reads the catalog again;
 * 6 = the search box's debounced query (ArticleSearchViewModel.querySource): an empty query resets
 *     the publication search, any other searches the catalog's publications for it.
 */
public final class EventConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public EventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        switch (kind) {
            case 5:
                ((NewspaperCache) target).clearCache();
                break;
            case 6: {
                ArticleSearchViewModel model = (ArticleSearchViewModel) target;
                String query = event != null ? event.toString().trim() : "";
                model.queryText = query;
                if (query.isEmpty()) {
                    model.userState.resetSearch();
                } else {
                    SortingOptions.SortOrder order = model.sorting == app.content.SortOrder.Date
                            ? SortingOptions.SortOrder.PublishingDate : SortingOptions.SortOrder.Relevance;
                    model.userState.search(query, order);
                }
                break;
            }
            default:
                throw new IllegalStateException("EventConsumer: unknown kind " + kind);
        }
    }
}
