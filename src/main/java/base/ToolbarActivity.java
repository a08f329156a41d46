package base;

import app.callbacks3.BaseActivity;

/** An activity with a toolbar whose navigation button closes it (ClickDispatcher kind 1). */
public abstract class ToolbarActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
