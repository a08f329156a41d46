/*
 * On a long press, clears any earlier selection, highlights the pressed TextView and opens an
 * ArticleMenuAdapter popup anchored at it. The menu lists copy, select all and share, or only the
 * first two when the configuration's showTranslateMenu flag is on. Item clicks go to an
 * ArticleMenuListener, and dismissal clears the selection through ArticleDismissListener.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.view.ArticleMenuListener;
import com.evsanor.pressreader.android.view.ArticleText;

import app.di2.AppContainer;

public final class ArticleLongClickListener implements View.OnLongClickListener {
    public final ArticleText articleText;
    public final TextView textView;

    public ArticleLongClickListener(ArticleText articleText, TextView textView) {
        this.articleText = articleText;
        this.textView = textView;
    }

    @Override
    public final boolean onLongClick(View view) {
        articleText.dismissSelection();
        articleText.highlight(textView);

        String[] menuActions = new String[] {
                articleText.getLabel(R.string.menu_copy),
                articleText.getLabel(R.string.select_all),
                articleText.getLabel(R.string.btn_share)
        };

        if (AppContainer.getInstance().getAppConfiguration().featureFlags.showTranslateMenu) {
            menuActions = new String[] {
                    articleText.getLabel(R.string.menu_copy),
                    articleText.getLabel(R.string.select_all)
            };
        }

        final ArticleMenuAdapter menu = new ArticleMenuAdapter(textView.getContext(), menuActions);
        menu.setItemClickListener(new ArticleMenuListener(articleText, menu));
        menu.setOnDismissListener(new ArticleDismissListener(articleText));
        menu.showAtView(textView);

        // Returning false leaves the long click unconsumed, so the framework may continue its own
        // long-click handling for the view.
        return false;
    }
}
