package app.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a web link outside the app, in the app that handles it (the browser). */
public final class LinkLauncher {
    public static final LinkLauncher INSTANCE = new LinkLauncher();

    private LinkLauncher() {
    }

    public void launch(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is no activity has no task of its own for the new screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
