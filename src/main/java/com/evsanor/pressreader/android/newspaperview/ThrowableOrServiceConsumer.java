package com.evsanor.pressreader.android.newspaperview;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

public final class ThrowableOrServiceConsumer implements uo.e_2 {

    public static final ThrowableOrServiceConsumer errorHandler =
            new ThrowableOrServiceConsumer(0);
    public static final ThrowableOrServiceConsumer serviceHandler =
            new ThrowableOrServiceConsumer(1);
    public final int mode;

    /**
     * Mode 0 treats the value as a Throwable and logs it. Any other mode casts the value to
     * Service, so any other type throws ClassCastException.
     */
    public ThrowableOrServiceConsumer(int i) {
        mode = i;
    }

    @Override
    public final void accept(Object t) {
        switch (mode) {
            case 0: {
                final Throwable e = (Throwable) t;
                uu.a_2.a(e);
                break;
            }
            default: {
                final Service service = (Service) t;
                int resultCanceled = Main.RESULT_CANCELED;
                break;
            }
        }
    }
}
