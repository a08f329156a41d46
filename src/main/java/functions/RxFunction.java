package functions;

/**
 * An Rx mapping of untyped values: the kind-switch callbacks implement it to be handed to map() /
 * flatMap().
 */
public interface RxFunction extends io.reactivex.functions.Function<Object, Object> {
}
