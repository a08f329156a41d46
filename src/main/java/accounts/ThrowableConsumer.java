/*
 * Three shared instances differ only by kind: ACCOUNT_DETAILS_INSTANCE logs each Throwable under
 * the AccountDetails tag, and PLAIN_INSTANCE and SYNC_INSTANCE accept any value and do nothing.
 */
package accounts;

import io.reactivex.functions.Consumer;
import logging.Logger;

/**
 * Consumer that logs account details errors; the other kinds ignore their input.
 */
public final class ThrowableConsumer implements Consumer {

    public final int kind;
    public ThrowableConsumer(int kind) {
        this.kind = kind;
    }

    public static final ThrowableConsumer ACCOUNT_DETAILS_INSTANCE = new ThrowableConsumer(0);

    public static final ThrowableConsumer PLAIN_INSTANCE = new ThrowableConsumer(1);

    public static final ThrowableConsumer SYNC_INSTANCE = new ThrowableConsumer(2);

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                // Because of this cast, kind 0 must only receive Throwables; any other value
                // causes a ClassCastException.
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
