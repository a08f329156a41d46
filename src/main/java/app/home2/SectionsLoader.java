/*
 * Triggers a section reload on the owning publications hub view model on each invoke; the
 * resource's content is ignored and only checked to be non-null.
 */
package app.home2;

import app.core.Resource;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SectionsLoader extends Lambda<Unit> implements Function1<Resource<? extends List<?>>, Unit> {
    public final PublicationsHubViewModel owner;

    public SectionsLoader(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.owner = publicationsHubViewModel;
    }

    @Override
    public Unit invoke(Resource<? extends List<?>> resource) {
        Intrinsics.checkNotNullParameter(resource, "it");
        this.owner.loadSections();
        return Unit.INSTANCE;
    }
}
