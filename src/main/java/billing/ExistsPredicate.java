package billing;

import io.reactivex.functions.Function;
import java.util.List;

/** A store check found at least one of the purchases. */
public final class ExistsPredicate implements Function<List<?>, Boolean> {
    public static final ExistsPredicate INSTANCE = new ExistsPredicate();

    @Override
    public Boolean apply(List<?> found) {
        return !found.isEmpty();
    }
}
