/*
 * Handles one of two RxJava results, chosen by kind. Kind 0 publishes a loaded newspaper list into
 * a loader's newspapersState, and any other kind passes search results and their query to
 * SearchAutoComplete.showResults.
 */
package app.bundles;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import com.jakewharton.rxrelay2.BehaviorRelay;

import com.evsanor.pressreader.android.search.SearchAutoComplete;

import java.util.List;

import app.core.Resource;

import app.search4.SearchAdapter.SearchResult;

public final class SuggestionConsumer
        implements
        Consumer {
    public final int kind;
    public final Object target;
    public final Object input;

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                BundleCatalogLoader bundleCatalogLoader = (BundleCatalogLoader) this.target;
                Resource resource = (Resource) this.input;
                List list = (List) value;
                Intrinsics.checkNotNullParameter(bundleCatalogLoader, "this$0");
                Intrinsics.checkNotNullParameter(resource, "$currentResource");
                // The list is published only if the relay still holds the resource this load
                // started from, so an older result cannot overwrite a later state; it is wrapped
                // as a success with the flag false.
                if (Intrinsics.areEqual(bundleCatalogLoader.newspapersState.getValue(), resource)) {
                    BehaviorRelay newspapersState = bundleCatalogLoader.newspapersState;
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    newspapersState.accept(new Resource.SuccessState<>(list, false));
                }
                return;
            }
            default:
                // Here target is the autocomplete view, and input is the query text that the
                // results belong to.
                SearchAutoComplete.showResults((SearchAutoComplete) this.target, (CharSequence) this.input, (SearchResult) value);
                return;
        }
    }

    public SuggestionConsumer(Object target, Object input, int kind) {
        this.kind = kind;
        this.target = target;
        this.input = input;
    }
}
