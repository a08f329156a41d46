/*
 * Handles a dialog button. When tapped, it closes the dialog and records a setting that keeps the
 * auto-download prompt hidden. It then resumes the download on the held newspaper item, using the
 * stored context and flag.
 */
package app.download4;

import android.content.Context;
import android.content.DialogInterface;

import app.callbacks.RadioDataValidator;
import app.di2.AppContainer;

public final class AutoDownloadPromptListener implements DialogInterface.OnClickListener {
    public final NewspaperItem item;
    public final Context context;
    public final boolean flag;

    public AutoDownloadPromptListener(NewspaperItem newspaperItem, Context context, boolean flag) {
        this.item = newspaperItem;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Remember that the auto-download prompt should not be shown again
        RadioDataValidator.putBoolean(AppContainer.getInstance().getSettings().preferences,
                "autodownload_prompt_dont_show", true);
        // This runs after the preference write, so the setting is already stored before proceeding
        // starts.
        item.proceedWithDownload(context, flag);
    }
}
