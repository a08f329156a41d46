/*
 * Builds a fresh AppContainer so that its connectivity and storage receivers are registered, then
 * drives both with Robolectric. On the network side it swaps the ConnectivityManager's active
 * network info and broadcasts CONNECTIVITY_ACTION. On the storage side it sets the external
 * storage state and broadcasts media mount and unmount intents. Each state is set before its
 * broadcast, and the main looper is idled after it. Only then are NetworkUtils.connectionState,
 * isOnWifi and StorageUtils.externalMounted read.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.di2.AppContainer;
import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The connectivity and storage receivers that AppContainer registers pass the device's
 * state changes on to NetworkUtils and StorageUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityStorageJobTest {

    @Test
    public void receiversRegisteredByTheContainerFollowNetworkAndStorage() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric keeps static state between tests: build this test's own container on its application.
        AppContainer.instance = null;
        // createWithDefaults registers the receivers on this context; without it, the broadcasts
        // below reach none of the container's receivers.
        AppContainer.createWithDefaults(context);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Subscribing before any broadcast lets the TestObserver record every state the stream
        // emits.
        TestObserver<Boolean> states = NetworkUtils.connectionState.test();

        // The Wi-Fi info is available (the true argument) but disconnected, so isOnWifi has to go
        // by the connection state, not just the network type.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper: idle after each one.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest value is checked, since earlier states may already be in the observer's
        // list.
        states.assertValueAt(states.values().size() - 1, false);
        assertFalse(NetworkUtils.isOnWifi());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        states.assertValueAt(states.values().size() - 1, true);
        assertTrue(NetworkUtils.isOnWifi());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
        // externalMounted is the static flag that the storage receiver sets from the broadcast.
        assertFalse(StorageUtils.externalMounted);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StorageUtils.externalMounted);
    }
}
