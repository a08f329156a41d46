/*
 * Chooses the source of a catalog load from a Boolean flag. True short-circuits to a Single of the
 * emptyResponse list, the sentinel that CatalogLoadConsumer recognizes by identity. False queries
 * the cache's NewspaperProvider catalog for the filter and maps the result through
 * TrialEligibilityMapper.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.content.TrialEligibilityMapper;
import io.reactivex.functions.Function;
import database.NewspaperProvider;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleMap;

public final class FilterLoadMapper implements Function {
    public final List emptyResponse;
    public final NewspaperCache owner;
    public final NewspaperFilter filter;

    public FilterLoadMapper(List list, NewspaperCache newspaperCache, NewspaperFilter newspaperFilter) {
        this.emptyResponse = list;
        this.owner = newspaperCache;
        this.filter = newspaperFilter;
    }

    @Override
    public final Object apply(Object obj) {
        List list = this.emptyResponse;
        NewspaperCache newspaperCache = this.owner;
        NewspaperFilter newspaperFilter = this.filter;
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            return Single.just(list);
        }
        // service is a Kotlin Lazy, so the provider is created on its first use.
        SingleMap observableTransform = new SingleMap<>(((NewspaperProvider) newspaperCache.service.getValue()).catalog(newspaperFilter), new TrialEligibilityMapper(newspaperFilter, 2));
        return observableTransform;
    }
}
