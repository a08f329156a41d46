/*
 * Function1 that forwards every Resource of issues to PublicationViewModel.onIssuesLoaded and
 * returns Unit, and a null resource throws before reaching the view model.
 */
package app.home2;

import app.core.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchResultObserver extends Lambda implements Function1 {
    public final PublicationViewModel owner;

    public SearchResultObserver(PublicationViewModel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Resource resource = (Resource) value;
        Intrinsics.checkNotNullParameter(resource, "it");
        this.owner.onIssuesLoaded(resource);
        return Unit.INSTANCE;
    }
}
