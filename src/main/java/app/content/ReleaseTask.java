/*
 * An RxJava Action that refreshes the given issue's articles when run, and does nothing when the
 * issue is null.
 */
package app.content;

import io.reactivex.functions.Action;

public final class ReleaseTask implements Action {

    public final app.download.Issue target;

    public ReleaseTask(app.download.Issue issue) {
        this.target = issue;
    }

    @Override
    public final void run() {
        final app.download.Issue it2 = this.target;
        if (it2 != null) {
            it2.articles.refresh();
        }
    }
}
