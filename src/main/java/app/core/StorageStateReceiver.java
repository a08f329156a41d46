/*
 * Re-reads external storage state through StorageUtils and notifies its listeners on every intent
 * received, whatever the action.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StorageStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        StorageUtils.onStorageStateChanged();
    }
}
