/*
 * Rx consumer chosen by mode: ERROR_HANDLER logs the Throwable it receives, and SERVICE_HANDLER
 * accepts a Service.
 */
package app.auth.register;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;
import logging.Logger2;

public final class ResultConsumer2 implements Consumer {

    public static final ResultConsumer2 SERVICE_HANDLER = new ResultConsumer2(0);
    public static final ResultConsumer2 ERROR_HANDLER = new ResultConsumer2(1);
    public final int mode;

    public ResultConsumer2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        if (i == 0) {
            // Because of this cast, a value that is not a Service throws ClassCastException.
            Service service = (Service) obj;
        } else {
            Logger2.logError((Throwable) obj);
        }
    }
}
