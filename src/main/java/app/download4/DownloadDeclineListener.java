/*
 * Handles a dialog button by closing the dialog and asking the held item to download its issue
 * through the themed context and service, with false as the third argument. When downloadIssue
 * runs the completion, the download continues through proceedWithDownload with the plain context
 * and flag.
 */
package app.download4;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.view.ContextThemeWrapper;

import com.evsanor.pressreader.android.core.Service;

import kotlin.Unit;

public final class DownloadDeclineListener implements DialogInterface.OnClickListener {
    public final NewspaperItem item;
    public final ContextThemeWrapper wrappedContext;
    public final Service service;
    public final Context context;
    public final boolean flag;

    public DownloadDeclineListener(NewspaperItem newspaperItem, ContextThemeWrapper wrappedContext, Service service,
            Context context, boolean flag) {
        this.item = newspaperItem;
        this.wrappedContext = wrappedContext;
        this.service = service;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Makes the same call as the cancel handler, false included.
        item.downloadIssue(wrappedContext, service, false, () -> {
            item.proceedWithDownload(context, flag);
            return Unit.INSTANCE;
        });
    }
}
