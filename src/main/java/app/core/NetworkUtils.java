/*
 * Answers connectivity questions from ConnectivityManager and WifiManager and publishes connection
 * changes on the connectionState subject. isConnected pushes a new value there when the active
 * network's state differs from the last one it saw, and ConnectivityReceiver pushes one on each
 * broadcast; observeConnectivity, connectionChanges and observeConnection hand those values to
 * subscribers. appContext must be set before isConnected, isOnWifi, getWifiSsid or
 * canUseMobileData is called, since they reach system services through it.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.math.BigInteger;

import app.di2.AppContainer;
import app.share.ErrorConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;
import timber.log.Timber;

public final class NetworkUtils {
    /**
     * A PublishSubject gives subscribers only the values sent after they subscribe, never the
     * current state.
     */
    public static PublishSubject<Boolean> connectionState = PublishSubject.create();
    /** The helper as an object, for callers that ask it for the connection's changes. */
    public static final NetworkUtils instance = new NetworkUtils();

    /** Hands each connection change (true: connected) to the consumer until the returned disposable is disposed. */
    public static io.reactivex.disposables.Disposable observeConnectivity(io.reactivex.functions.Consumer<? super Boolean> consumer) {
        // No scheduler is set, so the consumer runs on whichever thread calls onNext.
        return instance.connectionChanges().subscribe(consumer);
    }

    /** The connection's changes (true: connected), as they are published on connectionState. */
    public io.reactivex.Observable<Boolean> connectionChanges() {
        if (connectionState == null) {
            connectionState = PublishSubject.create();
        }
        return connectionState;
    }
    /**
     * While true, isConnected reports false without asking the system.
     */
    public static boolean connected;
    public static Context appContext;
    /**
     * The active network seen by the previous isConnected call; null until one has been seen.
     */
    public static NetworkInfo lastNetwork;

    public static BigInteger parseMacAddress(String macAddress) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // A 17-character string is taken as full colon form; otherwise one-digit groups are
        // padded, so a:b:c:d:e:f becomes 0a0b0c0d0e0f.
        if (macAddress.length() != 17) {
            String[] split = macAddress.split(":");
            int length = split.length;
            for (int i = 0; i < length; i++) {
                String group = split[i];
                if (group.length() == 1) {
                    split[i] = "0" + group;
                }
            }
            macAddress = TextUtils.join("", split);
        }
        // Bad hex digits throw NumberFormatException, which is logged and turned into null.
        try {
            return new BigInteger(macAddress.replace(":", ""), 16);
        } catch (Throwable th) {
            Timber.e(th);
            return null;
        }
    }

    public static String getWifiSsid() {
        WifiInfo connectionInfo;
        if (isOnWifi()) {
            WifiManager wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null || (connectionInfo = wifiManager.getConnectionInfo()) == null || TextUtils.isEmpty(connectionInfo.getSSID())) {
                return null;
            }
            return connectionInfo.getSSID();
        }
        return null;
    }

    public static boolean isOnline() {
        return isConnected();
    }

    public static boolean isConnected() {
        NetworkInfo.State state;
        if (connected) {
            return false;
        }
        NetworkInfo.State state2 = NetworkInfo.State.CONNECTED;
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    boolean stateChanged = false;
                    NetworkInfo previous = lastNetwork;
                    // A change is only detected when an earlier network exists, so the first call
                    // publishes nothing.
                    if (previous != null && previous.getState() != activeNetworkInfo.getState()) {
                        stateChanged = true;
                    }
                    // lastNetwork is updated before the recursive isConnected call below, so that
                    // call sees no change and does not recurse again; it only returns the value to
                    // publish.
                    lastNetwork = activeNetworkInfo;
                    if (stateChanged) {
                        PublishSubject<Boolean> stateSubject = connectionState;
                        Boolean valueOf = Boolean.valueOf(isConnected());
                        stateSubject.onNext(valueOf);
                    }
                    state = activeNetworkInfo.getState();
                    return state2 == state;
                }
            } catch (SecurityException e) {
                Timber.e(e);
            }
        }
        // Reached with no manager, no active network or a SecurityException; UNKNOWN never equals
        // CONNECTED, so the result is false.
        state = NetworkInfo.State.UNKNOWN;
        if (state2 == state) {
            return true;
        }
        return false;
    }

    public static boolean isOnWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean onWifi = false;
        if (connectivityManager == null) {
            return false;
        }
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // The network must be Wi-Fi and connected. Any failure is
            // logged and reported as false.
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnected()) {
                onWifi = true;
            }
            return onWifi;
        } catch (Throwable th) {
            Timber.e(th);
            return false;
        }
    }

    // Delivers connection state changes to the consumer on the main thread.
    public static Disposable observeConnection(Consumer<? super Boolean> consumer) {
        ErrorConsumer errorConsumer = ErrorConsumer.INSTANCE;
        // Errors go to ErrorConsumer instead of the consumer, and completion does nothing.
        return connectionState.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public static boolean canUseMobileData() {
        // && short-circuits, so with mobile data disabled in the server config neither network
        // check runs.
        if (AppContainer.getInstance().getServerConfig().isMobileDataEnabled() && !isOnWifi() && isConnected()) {
            return true;
        }
        return false;
    }
}
