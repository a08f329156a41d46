/*
 * Maps stream values in one of two ways, chosen by kind. For 0 it unpacks the zipped pair of the
 * library load; otherwise it sorts a newspaper list by the captured filter's sort type.
 */
package app.library;

import catalog.FilterFactory;

import kotlin.collections.EmptyList;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import android.util.Pair;

/**
 * Function shared by several callers; {@code kind} selects the mapping.
 */
public final class DataFunction implements Function {
    public final int kind;
    public final Object target;

    public DataFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
            case 0:
                BaseViewModel myLibraryViewModel = (MyLibraryViewModel) target;
                Pair pair2 = (Pair) t;
                Intrinsics.checkNotNullParameter(myLibraryViewModel, "this$0");
                Intrinsics.checkNotNullParameter(pair2, "data");
                // The first element must be a non-null String and becomes the model's
                // publicationId; a null first throws NullPointerException here. The second
                // element, the issue list, passes on unchanged.
                Object publicationId = pair2.first;
                Intrinsics.checkNotNullExpressionValue(publicationId, "data.first");
                myLibraryViewModel.publicationId = (String) publicationId;
                return (List) pair2.second;
            default:
                // Any kind other than 0 falls through to this sort, so the target must then be a
                // NewspaperFilter.
                NewspaperFilter newspaperFilter = (NewspaperFilter) target;
                List list = (List) t;
                Intrinsics.checkNotNullParameter(newspaperFilter, "$newspaperFilter");
                Intrinsics.checkNotNullParameter(list, "newspapersList");
                return FilterFactory.sortCatalogItems(list, newspaperFilter.sortType, EmptyList.INSTANCE);
        }
    }
}
