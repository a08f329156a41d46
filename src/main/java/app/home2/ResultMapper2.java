/*
 * Transformation function that turns a Resource into the boolean status computed by
 * SearchViewModel2.toBooleanStatus, in the same way as ItemMapper.
 */
package app.home2;

import androidx.arch.core.util.Function;

import app.core.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class ResultMapper2 implements Function {
    public final SearchViewModel2 owner;

    public ResultMapper2(SearchViewModel2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object it) {
        SearchViewModel2 viewModel = this.owner;
        Resource resource = (Resource) it;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // Null input fails this not-null check with an exception instead of passing through.
        Intrinsics.checkNotNullExpressionValue(resource, "it");
        return viewModel.toBooleanStatus(resource);
    }
}
