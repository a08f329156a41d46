package app.openflow;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ValueMapper;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;

import app.books.MyLibraryBookItem;

public final class LicenseRefresh implements uo.h_2 {
    public final OpenBookHelper helper;
    public final MyLibraryBookItem item;
    public final License license;

    public LicenseRefresh(OpenBookHelper openBookHelper, MyLibraryBookItem item, License license) {
        this.helper = openBookHelper;
        this.item = item;
        this.license = license;
    }

    /**
     * Runs after ClearBookTask, whose rp.m_2 result is ignored; it fetches the item's license
     * again and maps it with the license held before the clear.
     */
    @Override
    public final Object apply(Object obj) {
        OpenBookHelper helper = this.helper;
        MyLibraryBookItem item = this.item;
        License license = this.license;
        rp.m_2 unit = (rp.m_2) obj;
        eq.i.f(helper, "this$0");
        eq.i.f(unit, "it");
        return helper.fetchLicense(item).t(new ValueMapper(license, 3));
    }
}
