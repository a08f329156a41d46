package app.content;

import io.reactivex.functions.Function;

/** A publication's mastheads as an app.core.Maybe (the search's masthead lookup gives Maybe.EMPTY when it fails). */
public final class MastheadResponseMapper implements Function<Object, Object> {
    public static final MastheadResponseMapper INSTANCE = new MastheadResponseMapper();

    @Override
    public Object apply(Object mastheads) {
        return app.core.Maybe.of(mastheads);
    }
}
