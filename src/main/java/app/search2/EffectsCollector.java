/*
 * Collects the effects flow for as long as the scope runs and closes the screen when a Back route
 * arrives; any other route passes without effect.
 */
package app.search2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * Collects the search view model's routes in the view's lifecycle scope: Back closes the screen.
 */
final class EffectsCollector implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Flow effects;
    private final SearchFragment fragment;

    EffectsCollector(Flow effects, Continuation completion, SearchFragment fragment) {
        this.effects = effects;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The value collect returns becomes the result of this block, so a suspended collection
        // stays suspended through the caller's continuation.
        return this.effects.collect((route, c) -> {
            if (route instanceof SearchRoute.Back) {
                this.fragment.finish();
            }
            return Unit.INSTANCE;
        }, continuation);
    }
}
