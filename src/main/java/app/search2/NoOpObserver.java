/*
 * Observer for the results LiveData that discards each value; its only effect is to keep the
 * mapped LiveData active so the mapping in SearchViewModel runs.
 */
package app.search2;

import androidx.lifecycle.Observer;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class NoOpObserver implements Observer {
    public static final @NotNull NoOpObserver INSTANCE;

    @Override
    public final void onChanged(Object value) {
        Unit unit = (Unit) value;
        int defaultValue = SearchFragment.DEFAULT_VALUE;
    }

    static {
        app.search2.NoOpObserver instance = new NoOpObserver();
        INSTANCE = instance;
    }
}
