package app.auth.register;

import android.content.DialogInterface;

import app.core.MutableRef;

/**
 * "No" to internal memory: downloads wait for the external storage; the authorization still goes
 * on to its result.
 */
public final class KeepExternalStorageListener implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter owner;
    public final MutableRef<Boolean> result;
    public final boolean deviceRegistered;

    public KeepExternalStorageListener(AuthorizationPresenter owner, MutableRef<Boolean> result, boolean deviceRegistered) {
        this.owner = owner;
        this.result = result;
        this.deviceRegistered = deviceRegistered;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.value = Boolean.FALSE;
        owner.mDeviceState.preferences.edit().putBoolean("internal_storage", false).apply();
        dialog.dismiss();
        owner.notifyResult(deviceRegistered, owner.mService);
    }
}
