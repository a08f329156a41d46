/*
 * An RxJava Action. For id 0 it refreshes the articles of an issue when one is given. For any
 * other id it opens the issue of a purchase flow.
 */
package app.content;

import io.reactivex.functions.Action;

public final class CleanupRunnable implements Action {

    public final int id;

    public final Object target;

    public CleanupRunnable(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj;
        switch (this.id) {
            case 0:
                obj = this.target;
                final app.download.Issue it = (app.download.Issue) obj;
                // For kind 0 a null target is allowed and simply skipped.
                if (it != null) {
                    it.articles.refresh();
                }

                return;
            default:
                obj = this.target;
                final app.openflow.PurchaseFlow flow = (app.openflow.PurchaseFlow) obj;
                // Kind 1 has no null check, so the flow must be non-null.
                flow.openIssue();
                return;
        }
    }
}
