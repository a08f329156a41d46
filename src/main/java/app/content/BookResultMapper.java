package app.content;

import io.reactivex.functions.Function;

import kotlin.Pair;

/**
 * Pairs a book with the licence answer it was opened with (kind 2: BookAccessMapper's last step),
 * so the one who opens the book gets both.
 */
public final class BookResultMapper implements Function<Object, Object> {
    public final Object book;
    public final int kind;

    public BookResultMapper(Object book, int kind) {
        this.book = book;
        this.kind = kind;
    }

    @Override
    public Object apply(Object licence) {
        return new Pair<>(book, licence);
    }
}
