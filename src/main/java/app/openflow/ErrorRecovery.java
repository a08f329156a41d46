/*
 * An onErrorResumeNext handler that drops any error and falls back to fetching the stored item's
 * license. Used after a failed renewal, a failure of that fetch itself still reaches the
 * subscriber.
 */
package app.openflow;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import app.download2.BookItem;

public final class ErrorRecovery implements Function {
    public final OpenBookHelper helper;
    public final BookItem item;

    public ErrorRecovery(OpenBookHelper openBookHelper, BookItem item) {
        this.helper = openBookHelper;
        this.item = item;
    }

    @Override
    public final Object apply(Object obj) {
        OpenBookHelper helper = this.helper;
        BookItem item = this.item;
        Throwable e = (Throwable) obj;
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Intrinsics.checkNotNullParameter(e, "it");
        return helper.fetchLicense(item);
    }
}
