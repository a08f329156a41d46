package app.home2;

import java.util.List;

import io.reactivex.functions.BiFunction;
import android.util.Pair;

/**
 * Pairs a publication's supplements (first) with its regional editions (second).
 */
public final class NewspaperListsZipper implements BiFunction<List, List, Pair<List, List>> {
    public static final NewspaperListsZipper INSTANCE = new NewspaperListsZipper();

    @Override
    public Pair<List, List> apply(List supplements, List regional) {
        return new Pair<>(supplements, regional);
    }
}
