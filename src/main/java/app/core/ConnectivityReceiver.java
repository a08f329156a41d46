/*
 * On every broadcast it rechecks connectivity and publishes the result on
 * NetworkUtils.connectionState; the intent itself is not read.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isConnected = NetworkUtils.isConnected();
        io.reactivex.subjects.PublishSubject<Boolean> stateSubject = NetworkUtils.connectionState;
        stateSubject.onNext(Boolean.valueOf(isConnected));
    }
}
