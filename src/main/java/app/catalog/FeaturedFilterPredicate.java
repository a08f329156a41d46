/*
 * A singleton Kotlin function that tests a NewspaperFilter and returns Boolean true only when its
 * mode is Featured. The argument is cast, so an argument of another type throws
 * ClassCastException.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeaturedFilterPredicate extends Lambda implements Function1 {
    public static final FeaturedFilterPredicate INSTANCE = new FeaturedFilterPredicate();

    public FeaturedFilterPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        NewspaperFilter newspaperFilter = (NewspaperFilter) obj;
        return Boolean.valueOf(newspaperFilter.mode == NewspaperFilter.Mode.Featured);
    }
}
