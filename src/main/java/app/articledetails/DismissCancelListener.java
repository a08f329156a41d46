/*
 * Cancel listener for the navigator's progress dialog. On cancel it sets the navigator's
 * progressDialog field to null, so later code sees no dialog.
 */
package app.articledetails;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {
    public final ArticleNavigator helper;

    public DismissCancelListener(ArticleNavigator helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        helper.progressDialog = null;
    }
}
