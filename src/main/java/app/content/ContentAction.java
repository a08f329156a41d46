package app.content;

import java.util.ArrayList;

import app.download.Issue;
import app.library.MyLibraryViewModel;
import io.reactivex.functions.Action;

/**
 * Kind 1: the library's delete confirmation was answered yes: every selected issue is removed from
 * the library with its files (Issue.open removes it), and the selection is emptied.
 */
public final class ContentAction implements Action {
    public final Object target;
    public final int kind;

    public ContentAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        MyLibraryViewModel model = (MyLibraryViewModel) target;
        for (Issue issue : new ArrayList<>(model.selectedItems)) {
            issue.open();
            model.issues.remove(issue);
        }
        model.unselectAll();
    }
}
