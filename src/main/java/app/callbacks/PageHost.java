package app.callbacks;

import android.os.Bundle;

import app.ui4.BaseFragment3;

/**
 * A screen that hosts pages readers must be signed in to see: its sign-in button
 * (app.ralraro.SwitchClickListener2 kind 1) opens the sign-in over its dialog router, or over its
 * own router when it has none.
 */
public abstract class PageHost extends BaseFragment3 {

    public PageHost() {
        super();
    }

    public PageHost(Bundle args) {
        super(args);
    }
}
