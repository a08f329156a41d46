/*
 * LiveData transformation function that maps each emitted Resource to a boolean status through
 * SearchViewModel2.toBooleanStatus.
 */
package app.home2;

import androidx.arch.core.util.Function;

import app.core.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class ItemMapper implements Function {
    public final SearchViewModel2 owner;

    public ItemMapper(SearchViewModel2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object it) {
        SearchViewModel2 viewModel = this.owner;
        Resource resource = (Resource) it;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // A null resource throws here instead of reaching toBooleanStatus.
        Intrinsics.checkNotNullExpressionValue(resource, "it");
        return viewModel.toBooleanStatus(resource);
    }
}
