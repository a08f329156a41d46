package app.dialogs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.navigation.BackStackListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A screen's listener on the dialog router: callback hears (fragment manager, fragment now on top,
 * context) each time the router's stack changes. RouterFragment.addDialogListener registers it.
 */
public final class DialogListenerHolder {
    public Function3 callback;
    public final BackStackListener listener = new BackStackListener();

    /** The router listener that hands each change on to callback with the given context. */
    @SuppressWarnings("unchecked")
    public BackStackListener bind(Context context) {
        listener.setOnFragmentChanged((FragmentManager manager, Fragment fragment) -> {
            if (callback != null && context != null) {
                callback.invoke(manager, fragment, context);
            }
            return Unit.INSTANCE;
        });
        return listener;
    }
}
