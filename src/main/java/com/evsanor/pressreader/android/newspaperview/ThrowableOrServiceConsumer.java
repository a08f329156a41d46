/*
 * A single RxJava Consumer with two behaviours chosen by mode. Mode 0 logs the value as a
 * Throwable. Any other mode treats the value as a Service and runs a DeferredActionRunnable for it
 * with main on the io scheduler, sending failures to errorHandler.
 */
package com.evsanor.pressreader.android.newspaperview;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import app.main.observers.DeferredActionRunnable;

public final class ThrowableOrServiceConsumer implements io.reactivex.functions.Consumer {

    /**
     * Shared instances; serviceHandler is made through the int constructor, so its main is null.
     */
    public static final ThrowableOrServiceConsumer errorHandler =
            new ThrowableOrServiceConsumer(0);
    public static final ThrowableOrServiceConsumer serviceHandler =
            new ThrowableOrServiceConsumer(1);
    public final int mode;
    /** Mode 1's activity: Main's ServiceIdentity stream refreshes the posted service's profile. */
    public Main main;

    public ThrowableOrServiceConsumer(int mode) {
        this.mode = mode;
    }

    public ThrowableOrServiceConsumer(Main main) {
        this(1);
        this.main = main;
    }

    @Override
    public final void accept(Object t) {
        switch (mode) {
            case 0: {
                // Mode 0 expects a Throwable; any other value fails the cast.
                final Throwable e = (Throwable) t;
                timber.log.Timber.e(e);
                break;
            }
            default: {
                final Service service = (Service) t;
                int resultCanceled = Main.RESULT_CANCELED;
                io.reactivex.Completable.fromAction(new DeferredActionRunnable(main, service, 0))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(() -> { }, errorHandler);
                break;
            }
        }
    }
}
