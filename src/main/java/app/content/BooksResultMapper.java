/*
 * Two RxJava functions for the books repository, chosen by mode. Mode 0 turns an XML reply's
 * status into a Completable. Mode 1 recovers from an error by logging it and yielding a fallback
 * paged result.
 */
package app.content;

import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableError;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import kotlin.jvm.internal.Intrinsics;
import app.core.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import logging.Logger2;
import app.xml.XmlNode;

public final class BooksResultMapper implements Function {
    public static final BooksResultMapper statusMapper;
    public static final BooksResultMapper errorMapper;
    public final int mode;

    static {
        statusMapper = new BooksResultMapper(0);
        errorMapper = new BooksResultMapper(1);
    }

    public BooksResultMapper(int mode) {
        this.mode = mode;
    }

    @Override // Function
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                Object node = ((Maybe) obj).value;
                String status = node == null ? "" : ((XmlNode) node).child("status").value;
                // Success requires a status that starts with "ok" in any letter case, such as "OK"
                // or "ok-saved". A missing node gives an empty status, which produces an error
                // with an empty message.
                return (TextUtils.isEmpty(status) || !status.toLowerCase().startsWith("ok")) ? new CompletableError(new RuntimeException(status)) : CompletableEmpty.INSTANCE;
            default:
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "it");
                Logger2.logger.error("DefaultBooksRepository", th);
                // The error is swallowed here, so subscribers receive a result instead of a
                // failure.
                return Single.just(new BookPagedResult(null, null, null, 7, null));
        }
    }
}
