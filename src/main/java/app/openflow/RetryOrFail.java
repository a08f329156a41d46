package app.openflow;

import app.books.MyLibraryBookItem;

public final class RetryOrFail implements uo.h_2 {
    public final MyLibraryBookItem item;
    public final OpenBookHelper helper;

    public RetryOrFail(MyLibraryBookItem item, OpenBookHelper openBookHelper) {
        this.item = item;
        this.helper = openBookHelper;
    }

    @Override
    public final Object apply(Object obj) {
        MyLibraryBookItem item = this.item;
        OpenBookHelper helper = this.helper;
        Throwable e = (Throwable) obj;
        eq.i.f(helper, "this$0");
        eq.i.f(e, "it");
        // With an item, any error falls back to fetching its license; without one, the same error
        // is passed to ro.u_2.n.
        return item != null ? helper.fetchLicense(item) : ro.u_2.n(e);
    }
}
