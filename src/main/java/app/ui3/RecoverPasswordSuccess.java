/*
 * An Rx completion action that, when run, publishes a RecoveryStateSuccess for the user name given
 * at construction to the view model's viewState.
 */
package app.ui3;

import io.reactivex.functions.Action;

/**
 * Kind 0: the recovery instructions were sent for this user name.
 */
public final class RecoverPasswordSuccess implements Action {
    public final AccountViewModel viewModel;
    /**
     * Fixed when the action is built, so the success state names the user name the request was
     * made for.
     */
    public final String userName;
    public final int kind;

    public RecoverPasswordSuccess(AccountViewModel viewModel, String userName, int kind) {
        this.viewModel = viewModel;
        this.userName = userName;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewModel.viewState.setValue(new RecoveryState.RecoveryStateSuccess(userName));
    }
}
