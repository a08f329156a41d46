/*
 * Kotlin one-argument callback that hands each Resource it receives to
 * SearchViewModel2.updateSuggestions and returns Unit; a null Resource fails the parameter check
 * before the view model is touched.
 */
package app.home2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.core.Resource;
import kotlin.Unit;

public final class HandleEventLambda extends Lambda implements Function1 {
    public final SearchViewModel2 viewModel;

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "it");
        this.viewModel.updateSuggestions(resource);
        return Unit.INSTANCE;
    }

    public HandleEventLambda(SearchViewModel2 searchViewModel2) {
        super(1);
        this.viewModel = searchViewModel2;
    }
}
