package ui;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The text typed in a TextInputLayout's field, trimmed; empty when it has no field.
 */
public final class ViewExtensions {
    private ViewExtensions() {
    }

    public static String getText(TextInputLayout layout) {
        EditText editText = layout.getEditText();
        return editText != null ? editText.getText().toString().trim() : "";
    }
}
