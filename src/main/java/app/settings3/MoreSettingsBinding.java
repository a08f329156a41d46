package app.settings3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The "more" section (account and app actions) of the settings list: its rows sit in one vertical layout. */
public final class MoreSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public MoreSettingsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
