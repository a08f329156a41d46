package accounts;

import java.util.Map;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

/**
 * The shared instances hold no state. apply pairs two maps in order for Single.zip.
 */
public final class MessagingFactory implements BiFunction<Map, Map, Pair<Map, Map>> {

    public static final MessagingFactory PAIR_INSTANCE = new MessagingFactory();

    public static final MessagingFactory INSTANCE = new MessagingFactory();

    /**
     * capacity only presizes the builder. ("a", 1, "b", 2) gives "a1b2".
     */
    public static StringBuilder appendParts(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    @Override
    public Pair<Map, Map> apply(Map t, Map u) {
        return new Pair<>(t, u);
    }
}
