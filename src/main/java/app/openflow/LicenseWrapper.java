/*
 * A stateless, shared mapper that wraps a license in a LicenseWithMessage whose message is null.
 */
package app.openflow;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;

public final class LicenseWrapper implements Function {
    public static final LicenseWrapper INSTANCE = new LicenseWrapper();

    @Override
    public final Object apply(Object obj) {
        License license = (License) obj;
        Intrinsics.checkNotNullParameter(license, "it");
        return new OpenBookHelper.LicenseWithMessage(license, null);
    }
}
