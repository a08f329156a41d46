package app.fetch;

import com.evsanor.pressreader.android.view.ListLayoutRecyclerView;

/** Kind 1 lays a list layout out again once its list is shown, so it takes the new height. */
public final class ListLayoutRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ListLayoutRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ListLayoutRecyclerView) target).requestLayout();
    }
}
