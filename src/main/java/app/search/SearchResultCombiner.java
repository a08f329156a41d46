package app.search;

import java.util.List;

import app.core.Maybe;
import catalog.Publication;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import io.reactivex.functions.BiFunction;

/**
 * A publication's issue search (PublicationViewModel.searchIssues): the first publication found,
 * with its masthead when the masthead lookup gave one; Maybe.EMPTY when nothing was found.
 */
public final class SearchResultCombiner implements BiFunction<Object, Object, Object> {
    public static final SearchResultCombiner INSTANCE = new SearchResultCombiner();

    @Override
    public Object apply(Object found, Object masthead) {
        List<Publication> publications = (List<Publication>) found;
        if (publications == null || publications.isEmpty()) {
            return Maybe.EMPTY;
        }
        Publication publication = publications.get(0);
        Object info = masthead instanceof Maybe ? ((Maybe<?>) masthead).value : null;
        if (info instanceof MastheadInfo) {
            publication.masthead = (MastheadInfo) info;
        }
        return Maybe.of(publication);
    }
}
