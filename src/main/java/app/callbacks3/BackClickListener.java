package app.callbacks3;

import android.content.DialogInterface;

import app.download.Issue;

/**
 * Cancel button of the large-download dialogs (kind 0: BaseActivity's "mobile data" question): the
 * dialog closes and the issue's download is not started.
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
    }
}
