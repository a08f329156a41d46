package combine;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

/**
 * Combiners for zipping two results into one value.
 */
public final class PairCombiners {
    /** Joins the two results into a kotlin Pair, first result first. */
    public static final BiFunction<Object, Object, Pair<Object, Object>> TO_PAIR = Pair::new;

    private PairCombiners() {
    }
}
