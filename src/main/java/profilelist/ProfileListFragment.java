package profilelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui4.BaseFragment3;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A list of profiles (accounts.ActionDispatcher kind 10 hands it the loaded list). Nothing in the
 * tree opens it.
 */
public class ProfileListFragment extends BaseFragment3 {
    public RecyclerView recyclerView;
    public ProfileListAdapter adapter;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** The rows of the adapter: the loaded items as they come. */
    public List<Object> buildItems(List<?> items) {
        return new ArrayList<>(items);
    }

    /** The list shows only when it has rows. */
    public void updateViews() {
        if (recyclerView != null) {
            recyclerView.setVisibility(adapter != null && adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
