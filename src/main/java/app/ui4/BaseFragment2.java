package app.ui4;

import android.os.Bundle;

/** Base of the sign-in, consent and option screens that open as dialogs or pushed pages. */
public class BaseFragment2 extends BaseFragment3 {
    public BaseFragment2() {
    }

    public BaseFragment2(Bundle args) {
        super(args);
    }

    /** The screen's state (0: its content, as after a reset) and the data that goes with it. */
    public int state;
    public Object stateData;

    public void setState(int state, Object data) {
        this.state = state;
        this.stateData = data;
    }
}
