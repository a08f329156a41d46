package app.callbacks3;

import android.content.DialogInterface;

import app.download.Issue;

/**
 * Cancel button of the large-download dialogs (kind 0: BaseActivity's "mobile data" question): the
 * dialog closes and, as DialogOkListener kind 0 does, an issue the user did not allow over mobile data
 * stops downloading.
 */
public final class BackClickListener implements DialogInterface.OnClickListener {
    public final Issue issue;
    public final int kind;

    public BackClickListener(Issue issue, int kind) {
        this.issue = issue;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new DialogOkListener(issue, kind).onClick(dialog, which);
    }
}
