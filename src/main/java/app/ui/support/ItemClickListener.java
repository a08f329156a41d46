package app.ui.support;

import android.view.View;
import app.openflow.SectionAdapter;

/**
 * Kind 1: a tap on a row of the library filter's section list selects its section: the adapter's
 * listener is told when it takes the selection (SectionAdapter.Listener declares no callback, so
 * only a listener that is also a SelectionListener hears it).
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SectionAdapter adapter;
    public final Object item;
    public final int kind;

    /** A section list listener that takes the tapped section. */
    public interface SelectionListener {
        void onItemSelected(Object item);
    }

    public ItemClickListener(SectionAdapter adapter, Object item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener instanceof SelectionListener) {
            ((SelectionListener) adapter.listener).onItemSelected(item);
        }
    }
}
