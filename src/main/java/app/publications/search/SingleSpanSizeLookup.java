/*
 * Span lookup that gives every grid position exactly one column.
 */
package app.publications.search;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanSizeLookup
        extends GridLayoutManager.SpanSizeLookup {

    @Override
    public int getSpanSize(int position) {
        return 1;
    }

}
