/*
 * Serves two stream stages, chosen by kind. Kind 0 maps a Boolean flag to either the captured
 * empty response or the provider's filtered newspapers. Kind 1 narrows a list of publications to
 * those whose cid the filter lists. The four-argument constructor always sets kind 0. The
 * two-argument one leaves the empty response and owner null, so any kind other than 1 built that
 * way throws in the null checks.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import database.NewspaperProvider;

import java.util.List;

/**
 * Returns the empty response or the newspapers matching the filter.
 */
public final class NewspaperFilterMapper implements io.reactivex.functions.Function {
    @Override
    public final Object apply(Object value) {
        // Kind 1 returns before the cast and checks below, so its input is a List rather than a
        // Boolean.
        if (this.kind == 1) {
            return keepFilterCids((List) value);
        }
        List emptyCatalogResponse = this.emptyCatalogResponse;
        LatestIssuesRepository owner = this.owner;
        NewspaperFilter newspaperFilter = this.newspaperFilter;
        Boolean flag = (Boolean) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaperFilter, "$newspaperFilter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flag, "it");
        io.reactivex.Single result;
        if (flag.booleanValue()) {
            result = io.reactivex.Single.just(emptyCatalogResponse);
        } else {
            // Unlike CatalogFilterMapper, the provider's Single is returned without a paging map.
            result = ((NewspaperProvider) owner.gatewayLazy.getValue()).getFilteredNewspapers(newspaperFilter);
        }
        return result;
    }

    /** Response used when the flag is set. */
    public final List emptyCatalogResponse;
    /** Owner hosting the newspaper provider. */
    public final LatestIssuesRepository owner;
    /** Filter forwarded to the provider. */
    public final NewspaperFilter newspaperFilter;

    public NewspaperFilterMapper(List emptyCatalogResponse, LatestIssuesRepository owner, NewspaperFilter newspaperFilter) {
        this.emptyCatalogResponse = emptyCatalogResponse;
        this.owner = owner;
        this.newspaperFilter = newspaperFilter;
        this.kind = 0;
    }

    /** 0: the cache check above; 1: the catalog's publications that the filter names. */
    public final int kind;

    /** Kind 1 (CatalogLoader's service catalog): keeps the publications of the filter's cids. */
    public NewspaperFilterMapper(NewspaperFilter newspaperFilter, int kind) {
        this.emptyCatalogResponse = null;
        this.owner = null;
        this.newspaperFilter = newspaperFilter;
        this.kind = kind;
    }

    private List keepFilterCids(List publications) {
        List<String> cids = this.newspaperFilter.cids;
        // A null cid list means no filtering, and the input list itself is returned.
        if (cids == null) {
            return publications;
        }
        // For example, cids [a, c] over publications with cids a, b, c keeps a and c in input
        // order.
        List<catalog.Publication> kept = new java.util.ArrayList<>();
        for (Object item : publications) {
            catalog.Publication publication = (catalog.Publication) item;
            if (cids.contains(publication.cid)) {
                kept.add(publication);
            }
        }
        return kept;
    }
}
