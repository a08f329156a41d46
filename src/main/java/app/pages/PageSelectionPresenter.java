package app.pages;

import java.util.LinkedHashSet;
import java.util.Set;

/** The pages picked in the pages view (to share or print them) and who is told when they change. */
public final class PageSelectionPresenter {
    public final Set<Object> selectedPages = new LinkedHashSet<>();

    /** Told of each new selection; the presenter already holds it then. */
    public abstract class SelectionHandler {
        public final PageSelectionPresenter getPresenter() {
            return PageSelectionPresenter.this;
        }

        public abstract void onSelectionChanged(Set selectedPages);
    }
}
