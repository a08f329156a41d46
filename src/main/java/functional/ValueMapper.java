package functional;

import io.reactivex.functions.Function;

/** A mapping step of an Rx chain. */
public interface ValueMapper extends Function<Object, Object> {
}
