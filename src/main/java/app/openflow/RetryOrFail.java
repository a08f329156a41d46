package app.openflow;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import app.download2.BookItem;

public final class RetryOrFail implements Function {
    public final BookItem item;
    public final OpenBookHelper helper;

    public RetryOrFail(BookItem item, OpenBookHelper openBookHelper) {
        this.item = item;
        this.helper = openBookHelper;
    }

    @Override
    public final Object apply(Object obj) {
        BookItem item = this.item;
        OpenBookHelper helper = this.helper;
        Throwable e = (Throwable) obj;
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Intrinsics.checkNotNullParameter(e, "it");
        // With an item, any error falls back to fetching its license; without one, the same error
        // is passed on as a failed Single.
        return item != null ? helper.fetchLicense(item) : Single.error(e);
    }
}
