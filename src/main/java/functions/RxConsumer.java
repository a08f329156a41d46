package functions;

/**
 * An Rx consumer of untyped values: the kind-switch callbacks (one class, several bodies picked by
 * kind) implement it to be handed to subscribe().
 */
public interface RxConsumer extends io.reactivex.functions.Consumer<Object> {
}
