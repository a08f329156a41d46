package app.util;

/**
 * A pair of values, as the callers build placeholder pairs ("{price}" -> price,
 * "{articleId}" -> id) for templates and analytics events.
 */
public final class Pair2<A, B> {
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public kotlin.Pair<A, B> toPair() {
        return new kotlin.Pair<>(first, second);
    }
}
