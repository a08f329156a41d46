/*
 * When the article popup menu is dismissed, clears the text selection in the ArticleText it was
 * built with.
 */
package app.ui;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.view.ArticleText;

public final class ArticleDismissListener implements DialogInterface.OnDismissListener {
    public final ArticleText articleText;

    public ArticleDismissListener(ArticleText articleText) {
        this.articleText = articleText;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        articleText.dismissSelection();
    }
}
