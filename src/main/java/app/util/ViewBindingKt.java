package app.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** View lookups for the hand-written view bindings, and small RecyclerView helpers. */
public final class ViewBindingKt {

    private ViewBindingKt() {
    }

    /** The view with this id under root (root itself included), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    public static <T extends View> T findView(View root, int id) {
        return findChildViewById(root, id);
    }

    /** The adapter position of the last visible item, or -1 when none shows or the layout is not linear. */
    public static int findLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : -1;
    }

    /** How far the list has scrolled, as a fraction of the given height: 0 at the top, at most 1. */
    public static float getScrollProgress(RecyclerView recyclerView, int height) {
        if (height <= 0) {
            return 1f;
        }
        return Math.min(1f, recyclerView.computeVerticalScrollOffset() / (float) height);
    }

    public static float scrollProgress(RecyclerView recyclerView, int height) {
        return getScrollProgress(recyclerView, height);
    }

    /** The same fraction under the collection toolbar's name. */
    public static float scrollFraction(RecyclerView recyclerView, int height) {
        return getScrollProgress(recyclerView, height);
    }

    public static void removeItemDecorations(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /** The top-news card spans the list edge to edge, so no spacing decorations stay. */
    public static void prepareForTopNews(RecyclerView recyclerView) {
        removeItemDecorations(recyclerView);
    }
}
