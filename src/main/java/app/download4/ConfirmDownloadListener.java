/*
 * Handles a dialog button by closing the dialog and then resuming the download on the held
 * newspaper item, passing along the stored context and flag; it changes no setting and takes no
 * extra download step.
 */
package app.download4;

import android.content.Context;
import android.content.DialogInterface;

public final class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    public final NewspaperItem item;
    public final Context context;
    public final boolean flag;

    public ConfirmDownloadListener(NewspaperItem newspaperItem, Context context, boolean flag) {
        this.item = newspaperItem;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        item.proceedWithDownload(context, flag);
    }
}
