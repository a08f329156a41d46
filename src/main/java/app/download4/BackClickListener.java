/*
 * Dismisses the dialog, then calls the owner's downloadIssue again with the context, service,
 * auto-download choice and callback captured in the constructor, so each retry sends the same
 * request as the first attempt.
 */
package app.download4;

import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * "Retry" of the auto-download error dialog: asks for the subscription change again, with the
 * same choice and callback.
 */
public final class BackClickListener implements DialogInterface.OnClickListener {
    public final NewspaperItem owner;
    public final Context context;
    public final Service service;
    public final boolean autoDownloadEnabled;
    public final Function0<Unit> callback;

    /**
     * All five values are stored unchanged and never replaced, so every click of this listener
     * repeats identical arguments.
     */
    public BackClickListener(NewspaperItem owner, Context context, Service service, boolean autoDownloadEnabled, Function0<Unit> callback) {
        this.owner = owner;
        this.context = context;
        this.service = service;
        this.autoDownloadEnabled = autoDownloadEnabled;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.downloadIssue(context, service, autoDownloadEnabled, callback);
    }
}
