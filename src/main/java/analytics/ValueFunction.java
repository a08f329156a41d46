package analytics;

import app.openflow.OpenBookHelper;
import io.reactivex.functions.Function;

/**
 * Kinds 2 and 3: a book licence fetched again (a library book opened with a licence already held)
 * keeps the fetched licence and its message; when the server gives no licence, the one held
 * before stays in use.
 */
public final class ValueFunction implements Function<Object, Object> {
    public final Object captured;
    public final int kind;

    public ValueFunction(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        OpenBookHelper.LicenseWithMessage fetched = (OpenBookHelper.LicenseWithMessage) value;
        if (fetched.license != null) {
            return fetched;
        }
        return new OpenBookHelper.LicenseWithMessage(
                (com.evsanor.pressreader.android.core.catalog.books.drm.model.License) captured, fetched.message);
    }
}
