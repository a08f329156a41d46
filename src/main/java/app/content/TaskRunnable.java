/*
 * An RxJava Action that selects by id. Kind 0 posts an event carrying an article id on the app
 * bus. Kind 1 opens each selected library issue that is not syncing. Any other id refreshes a
 * search box's suggestions.
 */
package app.content;

import io.reactivex.functions.Action;

import com.evsanor.pressreader.android.search.SearchAutoComplete;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskRunnable implements Action {

    public final int id;

    public final Object target;

    public TaskRunnable(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj;
        switch (this.id) {
            case 0:
                obj = this.target;
                String articleId = (String) obj;
                bus.RxBus.instance.send(new events.ArticleIdEvent(articleId));
                return;
            case 1:
                obj = this.target;
                app.library.MyLibraryViewModel vm1 = (app.library.MyLibraryViewModel) obj;
                Iterable iterable = vm1.selectedItems;
                ArrayList list = new ArrayList();
                // The selection is filtered into a new list before any issue is opened. Example:
                // with [A syncing, B idle, C idle] selected, B and then C are opened, in selection
                // order.
                for (Object item : iterable) {
                    // Each selected item must be an Issue, or the cast throws.
                    if (!((app.download.Issue) item).isSyncing) {
                        list.add(item);
                    }
                }
                Iterator<app.download.Issue> localIterator2 = ((ArrayList<app.download.Issue>) list).iterator();
                app.download.Issue issue;
                while (localIterator2.hasNext()) {
                    issue = localIterator2.next();
                    issue.open();
                }
                return;
            default:
                obj = this.target;
                SearchAutoComplete.updateSuggestions((SearchAutoComplete) obj);
                return;
        }
    }
}
