package app.ui4;

import android.content.Intent;

/** Receives the result of a fragment that was given this listener as its custom target. */
public interface ControllerResultListener {
    boolean onControllerResult(BaseFragment3 controller, int resultCode, Intent data);
}
