package app.util;

import android.content.Context;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.di2.AppContainer;
import app.ui4.BaseFragment3;

/**
 * Opens the screen that prompts for a destination (a "DESTINATION_SCREEN_..." key, such as the
 * local store or the home feed's premium prompt) on a router, the way the start does it
 * (FragmentFactory.addFragment with DESTINATION_SCREEN_KEY). show is the home feed's name for it.
 */
public final class DestinationNavigator {
    public final Context context;

    public DestinationNavigator(Context context) {
        this.context = context;
    }

    public BaseFragment3 navigate(RouterFragment router, String destination) {
        Bundle args = new Bundle();
        args.putString("DESTINATION_SCREEN_KEY", destination);
        return AppContainer.getInstance().getPageController().addFragment(router, args, -1);
    }

    public BaseFragment3 show(RouterFragment router, String destination) {
        return navigate(router, destination);
    }
}
