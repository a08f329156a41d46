package app.home2;

import dq.Function1;
import eq.Intrinsics;
import eq.Lambda;
import app.core.Resource;
import rp.Unit;

/**
 * Hands each emitted Resource to updateSuggestions. A non-Resource argument fails the cast.
 */
public final class HandleEventLambda extends Lambda implements Function1 {
    public final SearchViewModel2 viewModel;

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        Intrinsics.f(resource, "it");
        this.viewModel.updateSuggestions(resource);
        return Unit.a;
    }

    public HandleEventLambda(SearchViewModel2 searchViewModel2) {
        super(1);
        this.viewModel = searchViewModel2;
    }
}
