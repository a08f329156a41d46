/*
 * A coroutine body that, when invoked, passes the view model, the option and its checked value to
 * emitInvertedOption. It returns that suspend call's result unchanged.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * After a failed e-mail option change: the screen gets the option with its switch turned back.
 */
public final class OptionSelectedAction implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    public final DigestViewModel viewModel;
    public final DigestViewModel.DigestOption option;
    public final boolean checked;

    public OptionSelectedAction(DigestViewModel viewModel, DigestViewModel.DigestOption option, boolean checked, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.option = option;
        this.checked = checked;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // Returning Object lets either the suspend function's value or Kotlin's
        // COROUTINE_SUSPENDED marker pass straight back to the coroutine that runs this body.
        return EmailConsentOptionSenderKt.emitInvertedOption(viewModel, option, checked, continuation);
    }
}
