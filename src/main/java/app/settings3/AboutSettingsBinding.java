package app.settings3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The about section of the settings list: its rows sit in one vertical layout. */
public final class AboutSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public AboutSettingsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
