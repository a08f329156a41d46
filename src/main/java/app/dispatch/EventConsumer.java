package app.dispatch;

import app.catalog.ArticleSearchViewModel;
import app.catalog.NewspaperCache;
import app.sorting.SortingOptions;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.functions.Consumer;

/**
 * The catalog's event handlers, one per kind:
 * 5 = a service's flags changed (events.ServiceFlag): the NewspaperCache drops every cached list,
 *     so the next load reads the catalog again;
 * 6 = the search box's debounced query (ArticleSearchViewModel.querySource): an empty query resets
 *     the publication search, any other searches the catalog's publications for it;
 * 7 = the selected services changed (events.ServicePair): the NewspaperCache drops every cached list;
 * 8 = a service was removed (events.ServiceFlag): the CatalogStatusViewModel waits for the catalog of
 *     the service now current (when it is synced);
 * 9 = the stored services changed (events.ServiceListChanged): lists of removed services are dropped;
 * 10 = the catalog search's debounced query (app.catalog.SearchViewModel.querySubject): an empty query
 *     cancels the running search, any other searches the catalog for it;
 * 11 = a publication became (or stopped being) a favourite: the NewspaperCache drops its favourites lists.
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
            case 7:
                ((NewspaperCache) target).clearCache();
                break;
            case 8: {
                com.evsanor.pressreader.android.core.Service current = services.ServiceLocator.getCurrentService();
                if (current != null && current.synced) {
                    ((app.home2.CatalogStatusViewModel) target).loadCatalog(current);
                }
                break;
            }
            case 11:
                ((NewspaperCache) target).removeFilters(filter -> filter.mode == NewspaperFilter.Mode.Favorites);
                break;
            case 9:
                ((NewspaperCache) target).pruneMissingServices();
                break;
            case 10: {
                app.catalog.SearchViewModel search = (app.catalog.SearchViewModel) target;
                String text = event != null ? event.toString() : "";
                if (text.isEmpty()) {
                    search.cancelSearch();
                } else {
                    search.search(text);
                }
                break;
            }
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
