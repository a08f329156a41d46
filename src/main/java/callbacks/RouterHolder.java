package callbacks;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.ui4.BaseFragment3;

/**
 * A screen that shows its pages in a child router of its own (the help and support screen):
 * customer service is opened there, with hideToolbar handed on to it.
 */
public class RouterHolder extends BaseFragment3 {
    public RouterFragment childRouterFragment;
    public boolean hideToolbar;
}
