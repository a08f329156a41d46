/*
 * One class fills three roles through three shared instances. As a transformer it adds
 * CursorConsumer.articleLoader as a success side effect; as a function it ignores its input and
 * yields a Single of an empty list; as a predicate it passes only Boolean true.
 */
package app.content2;

import app.core.CursorConsumer;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public final class RadioSingleMappers implements SingleTransformer, Function, Predicate {

    @Override
    public SingleSource apply(Single radioItemSingle) {
        return radioItemSingle
                .doOnSuccess(CursorConsumer.articleLoader);
    }

    @Override
    public Object apply(Object o) {
        return Single.just(kotlin.collections.EmptyList.INSTANCE);
    }

    @Override
    public boolean test(Object o) {
        // The input must be a non-null Boolean, or the cast or unboxing throws.
        Boolean it = (Boolean) o;
        return it
                .booleanValue();
    }

    public static final RadioSingleMappers RADIO_FLATTENER = new RadioSingleMappers();
    public static final RadioSingleMappers ERROR_TO_EMPTY = new RadioSingleMappers();
    public static final RadioSingleMappers TRUTH_FILTER = new RadioSingleMappers();

}
