/*
 * A one-argument Kotlin function that ignores its argument, asks the given
 * PublicationsHubViewModel to load its sections, and returns Unit.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StateCallback extends Lambda implements Function1 {
    public final PublicationsHubViewModel owner;

    @Override
    public final Object invoke(Object it) {
        owner.loadSections();
        return Unit.INSTANCE;
    }

    public StateCallback(PublicationsHubViewModel owner) {
        super(1);
        this.owner = owner;
    }
}
