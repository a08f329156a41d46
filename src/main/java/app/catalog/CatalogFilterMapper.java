/*
 * Turns a Boolean from an earlier stage into the Single that yields the newspapers. A true flag
 * short-circuits to the captured empty response. A false flag queries the owner's lazily created
 * NewspaperProvider with the filter and maps that result through PagingMapper.
 */
package app.catalog;

import app.content.PagingMapper;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import database.NewspaperProvider;

import java.util.List;

/**
 * Requests the newspaper catalog using the provided filter.
 */
public final class CatalogFilterMapper implements io.reactivex.functions.Function {
    @Override
    public final Object apply(Object value) {
        List emptyCatalogResponse = this.emptyCatalogResponse;
        LatestIssuesRepository owner = this.owner;
        NewspaperFilter newspaperFilter = this.newspaperFilter;
        Boolean flag = (Boolean) value;
        // These checks throw on a null capture or a null flag before either branch runs, so a null
        // emission fails the stream instead of choosing a branch.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaperFilter, "$newspaperFilter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flag, "it");
        io.reactivex.Single result;
        if (flag.booleanValue()) {
            // The captured list instance itself is emitted, so a later stage can tell this
            // short-circuit apart from a real result by reference.
            result = io.reactivex.Single.just(emptyCatalogResponse);
        } else {
            // getValue() creates the provider on first use. The query Single is only built here
            // and runs when it is subscribed downstream.
            io.reactivex.Single request = ((NewspaperProvider) owner.gatewayLazy.getValue()).getFilteredNewspapers(newspaperFilter);
            PagingMapper mapper = new PagingMapper(newspaperFilter, 1);
            result = new io.reactivex.internal.operators.single.SingleMap<>(request, mapper);
        }

        return result;
    }

    /** Response returned when the flag is set. */
    public final List emptyCatalogResponse;
    /** Owner used to fetch newspapers. */
    public final LatestIssuesRepository owner;
    /** Filter used for the query. */
    public final NewspaperFilter newspaperFilter;

    /**
     * Captures all dependencies needed for the filtered catalog request.
     */
    public CatalogFilterMapper(List emptyCatalogResponse, LatestIssuesRepository owner, NewspaperFilter newspaperFilter) {
        this.emptyCatalogResponse = emptyCatalogResponse;
        this.owner = owner;
        this.newspaperFilter = newspaperFilter;
    }
}
