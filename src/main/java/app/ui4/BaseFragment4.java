package app.ui4;

import android.os.Bundle;

/** Base of the library screens. */
public class BaseFragment4 extends BaseFragment3 {
    public BaseFragment4() {
    }

    public BaseFragment4(Bundle args) {
        super(args);
    }
}
