package app.callbacks3;

import app.home2.PublicationsHubViewModel;
import app.registration3.RegistrationPresenter;
import app.registration3.RegistrationState;

import io.reactivex.Single;

/**
 * Callbacks handed back to their owner, one per kind:
 * 1 = a registration request failed (RegistrationPresenter): the form shows again with the error;
 * 3 = a category feed page arrived (CategoryFeed): it is passed on; the feed's load holds it once
 *     (addItems, CategoryFeed.appendPage);
 * 9 = the service changed (PublicationsHubViewModel): the hub's categories, filters and books are
 *     loaded again for it.
 * Kind 3 is a function, the others consumers.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CallbackDispatcher implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        if (kind == 3) {
            return Single.just(value);
        }
        accept(value);
        return value;
    }

    @Override
    public final void accept(Object value) throws Exception {
        switch (kind) {
            case 1:
                ((RegistrationPresenter) target).viewState.setValue(new RegistrationState.Idle((Throwable) value));
                break;
            case 9:
                ((PublicationsHubViewModel) target).loadCategories(true);
                break;
            default:
                throw new IllegalStateException("CallbackDispatcher: unknown kind " + kind);
        }
    }
}
