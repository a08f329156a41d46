/*
 * Unwraps a search resource down to the publications it found and turns any null layer into an
 * empty list, so callers never get null.
 */
package mapping;

import java.util.Collections;
import java.util.List;

import app.core.Resource;
import catalog.Publication;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import kotlin.jvm.functions.Function1;

/** A publication search's state -> the publications it found (empty while nothing is found). */
public final class SearchResultsMapper implements Function1<Resource<PublicationsSearchResult>, List<Publication>> {
    public static final SearchResultsMapper INSTANCE = new SearchResultsMapper();

    @Override
    public List<Publication> invoke(Resource<PublicationsSearchResult> resource) {
        // Any of the four layers may be null: the resource, its data, the newspapers resource or
        // that resource's data. For example, a resource whose data is null gives the empty list.
        PublicationsSearchResult result = resource != null ? resource.getData() : null;
        Resource<List<Publication>> newspapers = result != null ? result.getNewspapers() : null;
        List<Publication> list = newspapers != null ? newspapers.getData() : null;
        // The empty list is immutable, so a caller that adds to the result must copy it first.
        return list != null ? list : Collections.<Publication>emptyList();
    }
}
