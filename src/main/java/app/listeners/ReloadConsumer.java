package app.listeners;

import app.home2.PublicationViewModel;
import io.reactivex.functions.Consumer;

/**
 * Kind 2: an account event (sign-in, sign-out) makes the publication screen build its request for
 * the title again on the account's service and show the title's favourite state for it, as a
 * service change does.
 */
public final class ReloadConsumer implements Consumer<Object> {
    public final Object receiver;
    public final Object captured;
    public final int kind;

    public ReloadConsumer(Object receiver, Object captured, int kind) {
        this.receiver = receiver;
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        PublicationViewModel viewModel = (PublicationViewModel) receiver;
        viewModel.prepareRequest((String) captured);
        viewModel.updateFavoriteStatus();
    }
}
