package utils;

import com.evsanor.kioskoymas.android.hc.R;

import app.core.Resource;
import app.core.ResourceReader;
import logging.Logger2;

/** Turns a failed load into the error state a screen shows: the connection error, retry offered. */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static <T> Resource<T> error(Throwable throwable, ResourceReader resources) {
        Logger2.logException(throwable);
        return new Resource.ErrorState<T>(resources.getStringResource(R.string.error_connection), true, null, 12);
    }
}
