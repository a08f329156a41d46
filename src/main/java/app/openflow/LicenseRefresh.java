package app.openflow;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import analytics.ValueFunction;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;

import app.download2.BookItem;

public final class LicenseRefresh implements Function {
    public final OpenBookHelper helper;
    public final BookItem item;
    public final License license;

    public LicenseRefresh(OpenBookHelper openBookHelper, BookItem item, License license) {
        this.helper = openBookHelper;
        this.item = item;
        this.license = license;
    }

    /**
     * Runs after ClearBookTask, whose Unit result is ignored; it fetches the item's license
     * again and maps it with the license held before the clear.
     */
    @Override
    public final Object apply(Object obj) {
        OpenBookHelper helper = this.helper;
        BookItem item = this.item;
        License license = this.license;
        Unit unit = (Unit) obj;
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Intrinsics.checkNotNullParameter(unit, "it");
        return helper.fetchLicense(item).map(new ValueFunction(license, 3));
    }
}
