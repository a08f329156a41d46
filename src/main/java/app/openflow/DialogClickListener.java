/*
 * A single dialog click listener whose behaviour is chosen by type, with target cast to the
 * matching kind. Type 0 dismisses the dialog and shows target as a RouterFragment; type 1
 * dismisses it and opens the authorization dialog on a Main target. Any other value passes the
 * dialog and the clicked button index to target as a Function2, without dismissing.
 */
package app.openflow;

import android.content.DialogInterface;

import app.di2.AppContainer;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;
import kotlin.jvm.functions.Function2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                RouterFragment routerFragment = (RouterFragment) this.target;
                dialogInterface.dismiss();
                AppContainer.getInstance().getPreferenceManager().showFragment(routerFragment);
                return;
            case 1:
                Main main = (Main) this.target;
                dialogInterface.dismiss();
                main.showAuthorizationDialog();
                return;
            default:
                Function2 function2 = (Function2) this.target;
                function2.invoke(dialogInterface, which);
                return;
        }
    }
}
