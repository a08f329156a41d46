/*
 * Opens the stored url in an outside app with an ACTION_VIEW intent when the dialog's button is
 * pressed.
 */
package feed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** The "Yes" of the leave-the-app question: opens the link outside the app. */
public final class OpenLinkClickListener implements DialogInterface.OnClickListener {
    public final FeedAdapter.TextHolder holder;
    public final String url;

    public OpenLinkClickListener(FeedAdapter.TextHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which are ignored. The context is taken from the holder's item view
        // rather than from the dialog.
        holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
