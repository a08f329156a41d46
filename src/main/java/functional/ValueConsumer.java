package functional;

import io.reactivex.functions.Consumer;

/** A consumer of one loaded value, handed to Rx observers. */
public interface ValueConsumer extends Consumer<Object> {
    @Override
    void accept(Object value);
}
