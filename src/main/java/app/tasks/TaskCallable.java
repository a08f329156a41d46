package app.tasks;

import app.search2.SearchViewModel;
import io.reactivex.functions.Action;

/**
 * Background work whose kind picks the job. Kind 1 (the publication search screen's first bind):
 * starts the search of the query the screen opened with.
 */
public final class TaskCallable implements Action {
    public final Object owner;
    public final int kind;

    public TaskCallable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            SearchViewModel model = (SearchViewModel) owner;
            model.searchRepository.search(model.getQuery(), model.searchRepository.sorting);
        }
    }
}
