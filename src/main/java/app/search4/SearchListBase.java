package app.search4;

import android.widget.BaseAdapter;
import android.widget.Filterable;

/**
 * Base of the search popup's adapter: a list adapter whose rows come from its filter. release()
 * stops its loaders when the popup goes away.
 */
public abstract class SearchListBase extends BaseAdapter implements Filterable {

    public abstract void release();
}
