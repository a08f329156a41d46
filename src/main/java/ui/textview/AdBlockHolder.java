package ui.textview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Yes" of the "open this link outside?" question: the link opens in the browser. */
public final class AdBlockHolder implements DialogInterface.OnClickListener {
    public final Object owner;
    public final String url;

    public AdBlockHolder(Object owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        ((Dialog) d).getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
