/*
 * Adapts toBooleanStatus into a Kotlin one-argument function, so a LiveData map can turn book
 * results into a tab status.
 */
package app.home2;

import java.util.List;

import app.core.Resource;
import kotlin.jvm.functions.Function1;

/** The book results folded into the books tab's yes/no status (SearchViewModel2.toBooleanStatus). */
public final class BooksMapper implements Function1<Resource<? extends List<?>>, Resource<Boolean>> {
    public final SearchViewModel2 viewModel;

    public BooksMapper(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Resource<Boolean> invoke(Resource<? extends List<?>> resource) {
        // The raw cast drops the wildcard list type so the resource fits toBooleanStatus.
        return viewModel.toBooleanStatus((Resource) resource);
    }
}
