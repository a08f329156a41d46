package app.auth.register;

import android.content.DialogInterface;

import app.core.MutableRef;

/**
 * "Yes" to keeping downloads in internal memory: the choice is stored and the authorization goes
 * on to its result.
 */
public final class UseInternalMemoryListener implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter owner;
    public final MutableRef<Boolean> result;
    public final boolean deviceRegistered;

    public UseInternalMemoryListener(AuthorizationPresenter owner, MutableRef<Boolean> result, boolean deviceRegistered) {
        this.owner = owner;
        this.result = result;
        this.deviceRegistered = deviceRegistered;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.value = Boolean.TRUE;
        owner.mDeviceState.preferences.edit().putBoolean("internal_storage", true).apply();
        dialog.dismiss();
        owner.notifyResult(deviceRegistered, owner.mService);
    }
}
