package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evsanor.kioskoymas.android.hc.R;

/**
 * The main settings screen (pr_settings): a toolbar over the container of the settings sections.
 * Tablet layouts add the section menu (settings_fragment_menu) beside the container.
 */
public final class PrSettingsBinding implements ViewBinding {
    public final View root;
    public final Toolbar toolbar;

    public PrSettingsBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
    }

    public static PrSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new PrSettingsBinding(inflater.inflate(R.layout.pr_settings, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
