/*
 * An Rx consumer with two bodies chosen by type; target and listener are cast differently in each.
 * Type 0 stores a received list in a ProfileManager's profiles under the key given at
 * construction. Any other type applies a received PageGeometry to an article, but only when the
 * geometry's pageId matches the article's published title, and then refreshes the
 * ScrollController.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.geometry.PageGeometry;

import app.issue.Article;

import app.scroll.ScrollController;

import java.util.List;

public final class ProfileUpdater implements io.reactivex.functions.Consumer {
    public final int type;
    public final Object target;
    public final Object listener;

    public ProfileUpdater(Object target, Object listener, int type) {
        this.type = type;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void accept(final Object o) {
        switch(this.type) {
            case 0: {
                final ProfileManager manager = (ProfileManager) this.target;
                final String key = (String) this.listener;
                final List list = (List) o;
                // The key comes from the constructor, not from the emission, so one updater always
                // writes the same entry.
                manager.profiles.put(key, list);
                return;
            }
            default: {
                final ScrollController controller = (ScrollController) this.target;
                final Article article = (Article)this.listener;
                final PageGeometry geometry = (PageGeometry)o;
                // The title must be non-null, because equals is called on it; geometry for any
                // other page is ignored.
                if (article.getPublishedTitle().equals(geometry.pageId)) {
                    int[] bounds = geometry.bounds;
                    // bounds needs at least three entries, and only the first three are used.
                    article.setGeometry(bounds[0], bounds[1], bounds[2]);
                    // The refresh happens only after a matching update, so geometry for other
                    // pages never causes a redraw.
                    controller.refresh();
                }
                return;
            }
        }
    }
}
