/*
 * Error consumer for RxJava streams whose behaviour is set by an integer kind: kind 0 logs the
 * received Throwable under the AccountDetails tag, and any other kind drops its input.
 */
package accounts;

import io.reactivex.functions.Consumer;
import logging.Logger;

public final class AccountDetailsErrorConsumer implements Consumer {

    public final int kind;

    public static final AccountDetailsErrorConsumer LOGGING_INSTANCE = new AccountDetailsErrorConsumer(0);
    public static final AccountDetailsErrorConsumer IGNORING_INSTANCE = new AccountDetailsErrorConsumer(1);

    public AccountDetailsErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                // Only kind 0 casts its input, so LOGGING_INSTANCE must receive a Throwable or
                // accept fails with ClassCastException.
                Throwable throwable = (Throwable) o;
                Logger.Tree logger = Logger.TREE;
                logger.tag("AccountDetails");
                logger.error(throwable);
                break;
            default:
                break;
        }
    }
}
