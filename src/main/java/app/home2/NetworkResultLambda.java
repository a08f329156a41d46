/*
 * Kotlin callback that takes a Boolean: true starts loadSuggestions on SearchViewModel2, while
 * false writes the localized network error text into its queryText LiveData. A null argument
 * throws when it is unboxed.
 */
package app.home2;

import app.di2.AppContainer;

import com.evsanor.kioskoymas.android.hc.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NetworkResultLambda extends Lambda implements Function1 {
    public final SearchViewModel2 viewModel;

    @Override
    public final Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.viewModel.loadSuggestions();
        } else {
            // The string is read through the app-wide context held by AppContainer.
            this.viewModel.queryText.setValue(AppContainer.getInstance().appContext.getString(R.string.error_network_error));
        }
        return Unit.INSTANCE;
    }

    public NetworkResultLambda(SearchViewModel2 searchViewModel2) {
        super(1);
        this.viewModel = searchViewModel2;
    }
}
