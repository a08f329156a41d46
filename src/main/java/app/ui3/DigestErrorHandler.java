/*
 * Error callback for a digest notification update: it logs the failure, then launches an
 * OptionSelectedAction coroutine with the same view model, option and flag that the failed call
 * used.
 */
package app.ui3;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import io.reactivex.functions.Consumer;
import logging.Logger;

public final class DigestErrorHandler implements Consumer {
    public final DigestViewModel viewModel;
    public final DigestViewModel.DigestOption option;
    public final boolean forceReload;

    @Override
    public final void accept(Object o) {
        DigestViewModel viewModel = this.viewModel;
        DigestViewModel.DigestOption option = this.option;
        boolean forceReload = this.forceReload;
        Throwable throwable = (Throwable) o;
        Logger.INSTANCE.log(throwable);
        // Launching in viewModelScope ties the coroutine to the view model, so it is cancelled
        // when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OptionSelectedAction(viewModel, option, forceReload, null));
    }

    public DigestErrorHandler(DigestViewModel digestViewModel, DigestViewModel.DigestOption option, boolean forceReload) {
        this.viewModel = digestViewModel;
        this.option = option;
        this.forceReload = forceReload;
    }
}
