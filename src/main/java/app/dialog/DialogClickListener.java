/*
 * One click listener class serves three dialogs, picked by type, and target and argument are cast
 * to whatever each branch expects. Type 0 opens a connection error dialog whose cancel path
 * subscribes the item. Type 1 shows progress and passes a device's activation number and client
 * name to the device management screen. Any other type submits an order at most once per flag.
 */
package app.dialog;

import android.content.DialogInterface;

import app.core.ConnectionErrorDialog;
import app.core.MutableRef;
import app.devicemanagement.DeviceManagementFragment;
import app.devicemanagement.DeviceManagementIntent;
import app.order.OrderAction;
import app.order.OrderFragment;
import app.ui4.BaseFragment2;

import ixnotor.IxnoTorSubscription;

import account.AccountDevice;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;
    public final Object argument;
    /**
     * The owner comes first and the int type last. A target or argument that does not match the
     * type fails with a ClassCastException only when the button is clicked.
     */
    public DialogClickListener(Object target, Object input, int n){
        this.type = n;
        this.target = target;
        this.argument = input;

    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.type) {
            case 0: {
                IxnoTorFragment fragment = (IxnoTorFragment) this.target;
                IxnoTorSubscription item = (IxnoTorSubscription) this.argument;
                int mode = IxnoTorFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                ConnectionErrorDialog dialog = new ConnectionErrorDialog(fragment.getActivity());
                // ConfirmAction runs when this error dialog is cancelled, and it subscribes the
                // item through the fragment's view model.
                dialog.cancelListener = new ConfirmAction(fragment, item);
                dialog.retry();
                return;
            }
            case 1: {
                DeviceManagementFragment fragment = (DeviceManagementFragment) this.target;
                AccountDevice device = (AccountDevice) this.argument;
                DeviceManagementFragment.Companion companion = DeviceManagementFragment.companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(device, "$device");
                // Progress is shown before the result is handled, so the screen signals work while
                // handleState runs.
                BaseFragment2.showProgress(fragment, null, false, 2, null);
                // The fragment's own arguments are sent along with the device's activation number
                // and client name.
                fragment.handleState(new DeviceManagementIntent.HandleResult(device.activationNumber, device.clientName, fragment.getArguments()));
                dialogInterface.dismiss();
                return;
            }
            default: {
                MutableRef flag = (MutableRef) this.target;
                OrderFragment orderFragment = (OrderFragment) this.argument;
                int request = OrderFragment.REQUEST_NONE;
                Intrinsics.checkNotNullParameter(flag, "$flag");
                Intrinsics.checkNotNullParameter(orderFragment, "this$0");
                Object value = flag.value;
                // A null flag value fails at this check rather than at the Boolean unboxing below.
                Intrinsics.checkNotNullExpressionValue(value, "flag.value");
                // The flag keeps the order from being submitted twice.
                if (!(Boolean) value) {
                    // The flag is set before the submit is sent, so a later click that sees the
                    // same flag does nothing.
                    flag.value = Boolean.TRUE;
                    dialogInterface.dismiss();
                    orderFragment.sendAction(OrderAction.Submit.INSTANCE);
                }
                return;
            }
        }
    }
}
