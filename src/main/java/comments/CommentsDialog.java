/*
 * Hosts an article's comment thread view in a fragment that shows either as a dialog or as a page
 * on the back stack. newInstance stores the article, the target comment and the text-mode flag on
 * fields. onCreateView builds the view, loads the thread through the current service and wires the
 * view's callbacks to the optional outer listener.
 */
package comments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.issue.Article;
import app.ui4.BaseFragment3;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;
import services.ServiceLocator;

/**
 * An article's comment thread as a screen: a dialog on tablets, a page on phones. It shows the
 * thread (scrolled to the given comment) and passes the thread's events to its listener; closing
 * the thread closes the screen.
 */
public class CommentsDialog extends BaseFragment3 {
    public Article article;
    public String commentId;
    public boolean handleTextMode;
    public CommentsThreadView.CommentsThreadListener listener;
    public CommentsThreadView threadView;

    public static CommentsDialog newInstance(Article article, String commentId, boolean handleTextMode) {
        CommentsDialog dialog = new CommentsDialog();
        dialog.article = article;
        dialog.commentId = commentId;
        dialog.handleTextMode = handleTextMode;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        threadView = new CommentsThreadView(inflater.getContext(), null);
        // Each callback reads listener when it fires, so the listener may be set after the view
        // exists; with none set, the events are dropped.
        threadView.setListener(new CommentsThreadView.CommentsThreadListener() {
            @Override
            public void showLoginPrompt() {
                if (listener != null) {
                    listener.showLoginPrompt();
                }
            }

            @Override
            public void dismiss() {
                // getShowsDialog() picks how to close: a dialog is dismissed, and a page is popped
                // off the parent's back stack. The outer listener hears of it only after the
                // screen has closed.
                if (getShowsDialog()) {
                    CommentsDialog.this.dismiss();
                } else if (getParentFragmentManager() != null) {
                    getParentFragmentManager().popBackStack();
                }
                if (listener != null) {
                    listener.dismiss();
                }
            }

            @Override
            public void onArticleUpdated(Article updated) {
                if (listener != null) {
                    listener.onArticleUpdated(updated);
                }
            }
        });
        // Without an article nothing loads, and the view stays empty.
        if (article != null) {
            threadView.loadComments(ServiceLocator.getCurrentService(), article, commentId);
        }
        return threadView;
    }
}
