package app.openflow;

import app.books.MyLibraryBookItem;

public final class ErrorRecovery implements uo.h_2 {
    public final OpenBookHelper helper;
    public final MyLibraryBookItem item;

    public ErrorRecovery(OpenBookHelper openBookHelper, MyLibraryBookItem item) {
        this.helper = openBookHelper;
        this.item = item;
    }

    /**
     * For any error this falls back to helper.fetchLicense(item); the throwable itself is dropped.
     */
    @Override
    public final Object apply(Object obj) {
        OpenBookHelper helper = this.helper;
        MyLibraryBookItem item = this.item;
        Throwable e = (Throwable) obj;
        eq.i.f(helper, "this$0");
        eq.i.f(e, "it");
        return helper.fetchLicense(item);
    }
}
