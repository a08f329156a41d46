/*
 * Holds the views of the auto-translate settings layout, each looked up once by id in the
 * constructor. inflate creates the layout and wraps its returned view.
 */
package com.evsanor.pressreader.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evsanor.kioskoymas.android.hc.R;

/** The views of the auto-translate settings (fragment_auto_translate_settings). */
public final class FragmentAutoTranslateSettingsBinding implements ViewBinding {
    public final View container;
    public final Toolbar toolbar;
    public final CompoundButton autoTranslateCheckBox;
    public final TextView autoTranslatePromptTextView;
    public final CompoundButton autoTranslatePromptCheckBox;
    public final TextView disclaimerTextView;
    public final LinearLayout optionsContainer;

    /**
     * A field stays null when no view under the given view has that id.
     */
    public FragmentAutoTranslateSettingsBinding(View container) {
        this.container = container;
        toolbar = container.findViewById(R.id.toolbar);
        autoTranslateCheckBox = container.findViewById(R.id.auto_translate_check_box);
        autoTranslatePromptTextView = container.findViewById(R.id.auto_translate_prompt_text_view);
        autoTranslatePromptCheckBox = container.findViewById(R.id.auto_translate_prompt_check_box);
        disclaimerTextView = container.findViewById(R.id.disclaimer_text_view);
        optionsContainer = container.findViewById(R.id.options_container);
    }

    public static FragmentAutoTranslateSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, the inflater returns parent rather than the new layout. The
        // lookups then search the whole parent, and getRoot returns parent.
        return new FragmentAutoTranslateSettingsBinding(inflater.inflate(R.layout.fragment_auto_translate_settings, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        // The view handed to the constructor.
        return container;
    }
}
