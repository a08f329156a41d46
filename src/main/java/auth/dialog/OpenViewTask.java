/*
 * Runs a page's openAppView request on the dialog's handler, and dismisses the dialog afterwards
 * in every case.
 */
package auth.dialog;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.di2.AppContainer;
import ui.transitions.FragmentFactory;

public final class OpenViewTask implements Runnable {
    public final AuthDialog.JsBridge bridge;
    public final String target;
    public final String url;

    @Override
    public final void run() {
        AuthDialog.JsBridge jsBridge = this.bridge;
        String link = this.url;
        String view = this.target;
        // A non-empty url takes precedence and goes through JsBridge.handleUrl. Otherwise target
        // is matched case-insensitively: hotspotmap opens the map only when the app configuration
        // enables it, signup pushes the sign-up screen, and any other name just closes the dialog.
        if(!TextUtils.isEmpty(link)) {
            jsBridge.handleUrl(link);
        }
        else if(("hotspotmap".equalsIgnoreCase(view)) && AppContainer.getInstance().getAppConfiguration().hotspotMap.enabled) {
            RouterFragment fragment = FragmentFactory.createHotspotMap(jsBridge.owner.getContext());
            AppContainer.getInstance().getPreferenceManager().showFragment(fragment);
        }
        else if("signup".equalsIgnoreCase(view)) {
            RouterFragment fragment = FragmentFactory.createSignUp(jsBridge.owner.getContext());
            AppContainer.getInstance().getPreferenceManager().pushFragment(fragment, null, false);
        }

        jsBridge.owner.dismiss();
    }

    public OpenViewTask(AuthDialog.JsBridge jsBridge, String url, String target) {
        this.bridge = jsBridge;
        this.url = url;
        this.target = target;
    }
}
