/*
 * Click listener shared by several screens that picks its action by classId and casts target and
 * argument to the types that action needs. Id 0 is the translated popup's language row: it
 * notifies the listener and then dismisses the popup. Ids 1 to 3 open the default screen, report a
 * loaded interest, or open an article image link, and any other id sends an article click to an
 * ArticleListener. Callers must pair each id with matching object types, or the cast throws
 * ClassCastException.
 */
package app.autotranslate;

import android.view.View;

import app.feed2.ArticleListener;
import app.interests.Interest;
import app.issue.Article;
import app.issue.ArticleMedia;
import app.issue.DefaultPage;
import app.navigation.NavBarController;
import app.publications.search.InterestCellImageLoader;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

public final class PopupClickListener implements View.OnClickListener {
    public final int classId;
    public final Object target;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0: {
                TranslatedPopup.TranslatedPopupListener listener = (TranslatedPopup.TranslatedPopupListener) target;
                TranslatedPopup popup = (TranslatedPopup) argument;
                listener.onLanguageClicked();
                popup.dismiss();
                return;
            }
            case 1: {
                NavBarController navBarController = (NavBarController) target;
                RouterFragment fragment = (RouterFragment) argument;
                navBarController.navigation.openDefaultScreen(fragment);
                return;
            }
            case 2: {
                InterestCellImageLoader loader = (InterestCellImageLoader) target;
                Interest interest = (Interest) argument;
                // The loader's listener may be unset, and the click is then dropped.
                InterestCellImageLoader.ImageLoader listener = loader.listener;
                if (listener != null) {
                    listener.onInterestLoaded(interest);
                }
                return;
            }
            case 3: {
                ArticleDetailsView detailsView = (ArticleDetailsView) target;
                ArticleMedia media = (ArticleMedia) argument;
                // The media must be a DefaultPage for its imageInfo to be read.
                detailsView.openLink(((DefaultPage) media).imageInfo);
                return;
            }
            default: {
                ArticleListener articleListener = (ArticleListener) target;
                Article article = (Article) argument;
                articleListener.onArticleClick(article);
                return;
            }
        }
    }

    /**
     * Arguments arrive as target, argument, id, the reverse of the field order.
     */
    public PopupClickListener(Object target, Object argument, int classId) {
        super();
        this.classId = classId;
        this.target = target;
        this.argument = argument;
    }
}
