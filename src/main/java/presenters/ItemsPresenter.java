package presenters;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.BehaviorSubject;

/**
 * A list screen's items: the last list loaded (items), which the adapter shows
 * (app.analytics.CallbackHandler kinds 3 and 4, app.ui.dialog.ResponseHandler kind 6).
 */
public class ItemsPresenter {
    public final Items items = new Items();
    public Adapter adapter;

    /** The list shown now (empty before the first load). */
    public List<Object> currentItems() {
        List<Object> current = items.subject.getValue();
        return current != null ? current : new ArrayList<>();
    }

    /** The view side: shows a new list. */
    public interface Adapter {
        void updateItems(List<?> items);
    }

    /** The loaded lists, the last one kept for new observers. */
    public static final class Items {
        public final BehaviorSubject<List<Object>> subject = BehaviorSubject.create();

        @SuppressWarnings("unchecked")
        public void emit(List<?> list) {
            subject.onNext((List<Object>) list);
        }
    }
}
