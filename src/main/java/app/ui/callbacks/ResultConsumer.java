/*
 * Consumer with two behaviours chosen by mode. Mode 0 ignores its Integer value and refreshes the
 * library header cell at position 0 through the fragment's adapter. Any other mode handles a
 * finished collection removal: it hides the progress, drops the collection from the adapter,
 * renumbers the remaining collections, animates the removal and finally runs an optional
 * follow-up.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.Iterator;

import app.feed.holders.BaseCellHolder;
import app.collections.CollectionsAdapter;
import collections.CollectionsFragment;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ResultConsumer implements Consumer {
    public final int mode;

    public final Object first;

    /**
     * first, second and third are cast inside accept according to mode, so their types must match
     * the branch that will run.
     */
    public ResultConsumer(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                RecyclerView recyclerView = (RecyclerView) this.first;
                MyLibraryFragment.LibraryAdapter libraryAdapter = (MyLibraryFragment.LibraryAdapter) this.second;
                MyLibraryFragment myLibraryFragment = (MyLibraryFragment) this.third;
                Integer num = (Integer) obj;
                int scrollStart = MyLibraryFragment.SCROLL_START;
                Intrinsics.checkNotNullParameter(recyclerView, "$recycler_view");
                Intrinsics.checkNotNullParameter(libraryAdapter, "$this_apply");
                Intrinsics.checkNotNullParameter(myLibraryFragment, "this$0");
                // Nothing happens when position 0 has no laid-out holder or the fragment has no
                // adapter.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    MyLibraryFragment.LibraryAdapter fragmentAdapter = myLibraryFragment.adapter;
                    if (fragmentAdapter != null) {
                        fragmentAdapter.updateHeader((BaseCellHolder) holder);
                        return;
                    }
                    return;
                }
                return;
            default:
                CollectionsFragment collectionsFragment = (CollectionsFragment) this.first;
                Collection collection = (Collection) this.second;
                Runnable runnable = (Runnable) this.third;
                // The JSON response is not inspected; reaching this branch is treated as success.
                JsonElement jsonElement = (JsonElement) obj;
                int collectionsRequestCode = CollectionsFragment.REQUEST_CODE;
                collectionsFragment.hideProgress();
                // The adapter is cast to CollectionsAdapter, so the recycler must hold one.
                CollectionsAdapter adapter = (CollectionsAdapter) collectionsFragment.recyclerView.getAdapter();
                adapter.collections.remove(collection);
                // positions start after the optional header row
                int position = adapter.hasHeader ? 1 : 0;
                // With a header the first remaining item gets 1, then 2 and so on. Without one,
                // numbering starts at 0.
                Iterator<Collection> it = adapter.collections.iterator();
                while (it.hasNext()) {
                    it.next().position = position;
                    position++;
                }
                // collection.position still holds its old index here, because the renumbering loop
                // only walks the remaining items, and notifyItemRemoved needs that old index.
                adapter.notifyItemRemoved(collection.position);
                // runnable may be null, and then nothing follows the removal.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }

    public final Object third;

    public final Object second;
}
