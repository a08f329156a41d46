package app.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Answers whether the device has a connection, from the system's connectivity manager (RequestHelper's). */
public final class ConnectivityHelper {
    public final ConnectivityManager connectivityManager;

    public ConnectivityHelper(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
