/*
 * Singleton zero-argument Kotlin function that does nothing and returns Unit, for places that need
 * a Function0.
 */
package app.publications.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultResultProvider extends Lambda implements Function0 {
    public static final DefaultResultProvider INSTANCE = new DefaultResultProvider();

    public DefaultResultProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
