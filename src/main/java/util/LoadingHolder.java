package util;

import android.content.Intent;

/**
 * Module of the settings and extras components (ConnectivityModule in AppBootstrap): it holds no state, the
 * component only checks that it is there. Listener is work started by an intent that says when it
 * is done.
 */
public final class LoadingHolder {

    public abstract static class Listener {
        public Intent intent;

        public abstract void finish();
    }
}
