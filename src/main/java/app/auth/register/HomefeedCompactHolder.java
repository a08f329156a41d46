package app.auth.register;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.devicemanagement.DeviceManagementFragment;

/**
 * Kind 0: "Manage devices" of the device limit answer: opens device management with the limit's
 * details (the devices of the account and the user name).
 */
public final class HomefeedCompactHolder implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter owner;
    public final Bundle info;
    public final int kind;

    public HomefeedCompactHolder(AuthorizationPresenter owner, Bundle info, int kind) {
        this.owner = owner;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DeviceManagementFragment fragment = new DeviceManagementFragment();
        fragment.setArguments(info);
        fragment.show(((FragmentActivity) owner.context).getSupportFragmentManager(), "device_management");
    }
}
