/*
 * Exposes a BookItem as issue metadata. getYear returns the book's cid, the date is the epoch
 * start (0 ms), and both the date text and any formatted date are empty strings.
 */
package app.download2;

import kotlin.jvm.internal.Intrinsics;

import app.issue.Issue;

import java.util.Date;
import java.util.Locale;

public final class BookInfo extends Issue {

    public final BookItem bookItem;

    public BookInfo(BookItem bookItem) {
        Intrinsics.checkNotNullParameter(bookItem, "book");
        this.bookItem = bookItem;
    }

    @Override
    public final String getYear() {
        return bookItem.getCid();
    }

    @Override
    public final Date getDate() {
        return new Date(0L);
    }

    @Override
    public final String getDateText() {
        return "";
    }

    @Override
    public final String formatDate(String str, Locale locale) {
        return "";
    }
}
