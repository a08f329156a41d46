package drm;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;

/** Book licences: a check's result pairs the licence with the error that refused it (null when valid). */
public class LicenseManager {

    public static class Result {
        public final License license;
        public final Throwable error;

        public Result(License license, Throwable error) {
            this.license = license;
            this.error = error;
        }
    }
}
