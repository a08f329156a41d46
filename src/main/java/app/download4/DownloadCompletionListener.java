/*
 * Handles a dialog button by closing the dialog and forwarding every stored value, including the
 * caller's own completion callback, to the item's downloadIssue. Unlike the other download
 * listeners, it builds no completion of its own and never calls proceedWithDownload itself.
 */
package app.download4;

import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.functions.Function0;

public final class DownloadCompletionListener implements DialogInterface.OnClickListener {
    public final NewspaperItem item;
    public final Context context;
    public final Service service;
    public final boolean flag;
    public final Function0 completion;

    public DownloadCompletionListener(NewspaperItem newspaperItem, Context context, Service service, boolean flag,
            Function0 completion) {
        this.item = newspaperItem;
        this.context = context;
        this.service = service;
        this.flag = flag;
        this.completion = completion;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        item.downloadIssue(context, service, flag, completion);
    }
}
