package filters;

import java.util.LinkedHashSet;
import java.util.Set;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The items picked in a filter list. Each pick or unpick (a FilterEvent, ActionDispatcher kind 2)
 * changes selectedItems and sends the whole selection on selectionSubject.
 */
public final class FilterState {
    public final Set<Object> selectedItems = new LinkedHashSet<>();
    public final BehaviorSubject<Set<Object>> selectionSubject = BehaviorSubject.create();
}
