package app.util;

import io.reactivex.functions.BiConsumer;
import kotlin.jvm.functions.Function1;

/** Hands a single's value to a Kotlin function; an error is dropped. */
public final class ConsumerAdapter implements BiConsumer<Object, Throwable> {
    public final Function1 function;

    public ConsumerAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public void accept(Object value, Throwable error) {
        if (error == null) {
            function.invoke(value);
        }
    }
}
