package app.openflow;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.di2.AppContainer;
import ui.transitions.FragmentFactory;

/**
 * Kind 0: the book licence dialog's "open map" button: the dialog closes and the hotspot map opens
 * from the router's screen, the way the web sign-in page's "hotspotmap" link opens it.
 */
public final class OpenMapClickListener implements DialogInterface.OnClickListener {
    public final RouterFragment router;
    public final int kind;

    public OpenMapClickListener(RouterFragment router, int kind) {
        this.router = router;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (router != null && router.getContext() != null) {
            AppContainer.getInstance().getPreferenceManager().showFragment(FragmentFactory.createHotspotMap(router.getContext()));
        }
    }
}
