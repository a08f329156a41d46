package copy;

import com.evsanor.pressreader.android.reading.seltanix.dialog.CopyArticleView;

import dialogs.CopyArticleDialog;

/** The copy view's listener inside a copy dialog: closing the view dismisses the dialog. */
public final class CopyArticleListener implements CopyArticleView.Listener {
    public final CopyArticleDialog dialog;

    public CopyArticleListener(CopyArticleDialog dialog) {
        this.dialog = dialog;
    }
}
