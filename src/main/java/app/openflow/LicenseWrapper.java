package app.openflow;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;

public final class LicenseWrapper implements uo.h_2 {
    public static final LicenseWrapper INSTANCE = new LicenseWrapper();

    /**
     * Wraps a bare license with a null message so it fits the LicenseWithMessage chain.
     */
    @Override
    public final Object apply(Object obj) {
        License license = (License) obj;
        eq.i.f(license, "it");
        return new OpenBookHelper.LicenseWithMessage(license, null);
    }
}
