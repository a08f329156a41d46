/*
 * Hides the search view's soft keyboard as soon as the results list scrolls vertically, so the
 * keyboard does not cover results being browsed.
 */
package app.search2;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.databinding.FragmentPublicationsSearchBinding;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ResultsScrollListener extends RecyclerView.OnScrollListener {
    @NotNull
    public final SearchFragment fragment;

    public ResultsScrollListener(@NotNull SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Horizontal-only scrolls, where dy is 0, leave the keyboard as it is.
        if (dy != 0) {
            ((FragmentPublicationsSearchBinding) this.fragment.getBinding()).searchSearch.hideKeyboard();
        }

    }
}
