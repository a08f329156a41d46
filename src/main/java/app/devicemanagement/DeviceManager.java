package app.devicemanagement;

import android.content.Context;

/**
 * The devices of the user's account (what the device management screen lists and lets the user
 * release), made for the app's context by the purchase graph's provider.
 */
public final class DeviceManager {
    public final Context context;

    public DeviceManager(Context context) {
        this.context = context;
    }
}
