package collections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui4.BaseFragment3;

/**
 * The screen that manages the user's collections: their numbered list in recyclerView (a
 * CollectionsAdapter) and a progress view while a change is sent; a deleted collection leaves the
 * list and the rest are numbered again.
 */
public class CollectionsFragment extends BaseFragment3 {
    /** The request code the screen is opened for a result with. */
    public static final int REQUEST_CODE = 20005;

    public RecyclerView recyclerView;
    public View progressView;

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
