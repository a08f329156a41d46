package dialogs;

import android.app.Dialog;
import android.content.Context;

import com.evsanor.pressreader.android.reading.seltanix.dialog.CopyArticleView;

/** A dialog that shows an article's text for copying (CopyArticleView). */
public class CopyArticleDialog extends Dialog {
    public final CopyArticleView view;

    public CopyArticleDialog(Context context, CharSequence text) {
        super(context);
        view = new CopyArticleView(context, text);
        setContentView(view);
    }
}
