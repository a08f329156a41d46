package profilecallback;

import android.view.View;

import app.ui4.BaseFragment3;

/**
 * A profile screen that redraws its view when its profile changed (accounts.ActionDispatcher
 * kind 5). Nothing in the tree opens it.
 */
public class ProfileCallbackFragment extends BaseFragment3 {

    public void refreshView(View view) {
        view.invalidate();
    }
}
