/*
 * A no-argument action that forwards to the host activity's back-press handling. It does nothing
 * when the search results fragment is detached.
 */
package app.search;

import androidx.activity.ComponentActivity;

public final class BackPressAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SearchResultsFragment fragment;

    public BackPressAction(SearchResultsFragment searchResultsFragment) {
        super(0);
        this.fragment = searchResultsFragment;
    }

    @Override
    public final Object invoke() {
        ComponentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return kotlin.Unit.INSTANCE;
    }
}
