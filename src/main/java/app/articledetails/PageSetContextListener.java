/*
 * Listener for the page-set context view that ArticleMenu shows; it holds a reference back to that
 * menu.
 */
package app.articledetails;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

public final class PageSetContextListener implements CreatePageSetContextView.Listener {

    public final ArticleMenu menu;

    public PageSetContextListener(ArticleMenu menu) {
        this.menu = menu;
    }

}
