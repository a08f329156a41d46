/*
 * Consumer that refreshes the library list cell at the adapter's selected position through the
 * fragment's adapter each time a Pair arrives; the pair's contents are not read.
 */
package app.ui.callbacks;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.holders.BaseCellHolder;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class RecyclerScrollConsumer implements Consumer {

    public final RecyclerView recyclerView;

    public RecyclerScrollConsumer(RecyclerView recyclerView, MyLibraryFragment.LibraryAdapter libraryAdapter, MyLibraryFragment myLibraryFragment) {
        this.recyclerView = recyclerView;
        this.adapterHolder = libraryAdapter;
        this.owner = myLibraryFragment;
    }

    @Override
    public final void accept(Object obj) {
        RecyclerView recyclerView = this.recyclerView;
        MyLibraryFragment.LibraryAdapter libraryAdapter = this.adapterHolder;
        MyLibraryFragment myLibraryFragment = this.owner;
        Pair pair = (Pair) obj;
        int scrollStart = MyLibraryFragment.SCROLL_START;
        Intrinsics.checkNotNullParameter(recyclerView, "$recycler_view");
        Intrinsics.checkNotNullParameter(libraryAdapter, "$this_apply");
        Intrinsics.checkNotNullParameter(myLibraryFragment, "this$0");
        // selectedPosition comes from the captured adapter, while the update goes through the
        // fragment's current adapter. If no view holder is laid out at that position, nothing
        // changes.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(libraryAdapter.selectedPosition);
        if (holder != null) {
            MyLibraryFragment.LibraryAdapter fragmentAdapter = myLibraryFragment.adapter;
            if (fragmentAdapter != null) {
                // The holder is cast to BaseCellHolder, so the cell at that position must be one.
                fragmentAdapter.updateItem((BaseCellHolder) holder);
            }
        }
    }

    public final MyLibraryFragment.LibraryAdapter adapterHolder;
    public final MyLibraryFragment owner;
}
