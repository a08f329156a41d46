/*
 * RxJava BiFunction that returns its first argument, a List, and discards the second, a Boolean.
 */
package catalog;

import java.util.List;

public final class FirstArgSelector implements io.reactivex.functions.BiFunction {
    public static final FirstArgSelector INSTANCE = new FirstArgSelector();

    @Override
    public final Object apply(Object first, Object second) {
        List list = (List) first;
        Boolean it = (Boolean) second;
        return list;
    }
}
