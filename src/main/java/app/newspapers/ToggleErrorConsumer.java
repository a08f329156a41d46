/*
 * Error handler for the toggle request started by toggleSubscription. Unless the view model is
 * cleared, it logs the error and restores the publication's earlier selection. It then marks the
 * publication in selectedNewspaper, recomputes contentState and posts an error dialog. The
 * dialog's retry action runs RetryToggleRunnable, and its cancel action carries no runnable.
 */
package app.newspapers;

import app.core.ErrorAction;
import app.core.ErrorEvent;

import catalog.Publication;

import com.evsanor.kioskoymas.android.hc.R;

import io.reactivex.functions.Consumer;

import logging.Logger;

public final class ToggleErrorConsumer implements Consumer {
    public final NewspapersViewModel viewModel;
    public final Publication newspaper;
    public final boolean wasSelected;
    public final boolean isSubscribing;

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        // Skipped entirely after onCleared, so nothing is logged and no LiveData is touched.
        if (!viewModel.cleared) {
            Logger.tree.log(error);
            // Restore the selection as it was before the failed request.
            if (wasSelected) {
                viewModel.selectedNewspapers.add(newspaper);
            } else {
                viewModel.selectedNewspapers.remove(newspaper);
            }
            viewModel.selectedNewspaper.setValue(newspaper);
            viewModel.updateViewState();
            // Retry repeats the same request because the selection was restored first. For
            // example, if the publication was unselected, toggleSubscription selects it again and
            // sends the add request once more.
            RetryToggleRunnable retry = new RetryToggleRunnable(viewModel, isSubscribing, newspaper);
            String title = viewModel.resourcesManager.getStringResource(R.string.error_dialog_title);
            String message = viewModel.resourcesManager.getStringResource(R.string.error_contacting_server);
            String retryText = viewModel.resourcesManager.getStringResource(R.string.btn_retry);
            String cancelText = viewModel.resourcesManager.getStringResource(R.string.btn_cancel);
            ErrorAction retryAction = new ErrorAction(retryText, retry);
            ErrorAction cancelAction = new ErrorAction(cancelText, null);
            ErrorEvent event = new ErrorEvent(title, message, retryAction, cancelAction);
            viewModel.dialogState.setValue(event);
        }
    }

    public ToggleErrorConsumer(NewspapersViewModel viewModel, Publication newspaper, boolean wasSelected, boolean isSubscribing) {
        this.viewModel = viewModel;
        this.newspaper = newspaper;
        this.wasSelected = wasSelected;
        this.isSubscribing = isSubscribing;
    }
}
