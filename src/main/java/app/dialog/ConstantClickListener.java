/*
 * Shared dialog button listeners picked by a kind code, where every kind ends by dismissing the
 * dialog whose button was clicked.
 */
package app.dialog;

import android.content.DialogInterface;

import app.devicemanagement.DeviceManagementFragment;

public final class ConstantClickListener implements DialogInterface.OnClickListener {

    /**
     * Kinds 0, 1 and 2 differ only in which class's static member they read before dismissing.
     * CLOSE is the same object as closeListener.
     */
    public static final ConstantClickListener dismissListener = new ConstantClickListener(0);
    public static final ConstantClickListener unsubscribeListener = new ConstantClickListener(1);
    public static final ConstantClickListener closeListener = new ConstantClickListener(2);
    public static final ConstantClickListener CLOSE = closeListener;
    public final int kind;

    public ConstantClickListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        // Kind 2, and any kind other than 0 or 1, takes this default branch.
        switch (this.kind) {
            default: {
                dialog.dismiss();
                break;
            }
            case 1: {
                final DeviceManagementFragment.Companion companion = DeviceManagementFragment.companion;
                dialog.dismiss();
                break;
            }
            case 0: {
                final int mode = IxnoTorFragment.DEFAULT_MODE;
                dialog.dismiss();
                break;
            }
        }
    }
}
