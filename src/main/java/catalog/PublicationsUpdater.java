/*
 * Kotlin-style one-argument function that passes a list of custom publications to the owning
 * NightEditionStore's replacePublications and returns Unit.
 */
package catalog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class PublicationsUpdater extends Lambda implements Function1 {
    public final NightEditionStore owner;

    @Override
    public final Object invoke(Object o) {
        List it = (List) o;
        Intrinsics.checkNotNullParameter(it, "it");
        owner.replacePublications(it);
        return Unit.INSTANCE;
    }

    public PublicationsUpdater(NightEditionStore owner) {
        // super(1) declares the lambda's arity of one.
        super(1);
        this.owner = owner;
    }
}
