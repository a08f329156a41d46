/*
 * SettingsHelper subclass tied to a RalraRoTextFragment. Its article action ignores both the
 * article and the view and just shows the fragment's info dialog.
 */
package app.ralraro;

import android.view.View;

import app.issue.Article;
import settings.SettingsHelper;

public final class ReaderActionHandler extends SettingsHelper {

    public final RalraRoTextFragment fragment;

    public ReaderActionHandler(RalraRoTextFragment fragmentRef) {
        super();
        this.fragment = fragmentRef;
    }

    @Override
    public final void onArticleAction(
            Article article, View v) {

        RalraRoTextFragment fragment
                = this.fragment;


        fragment.
                showInfoDialog();

    }

}
