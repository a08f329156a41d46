package listeners;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import app.settings2.SettingsFragment;

/**
 * Kind 1 runs the internal command typed in the debug settings: "name" turns the feature flag of
 * that name on, "name=false" off (AppContext.isFlagSet reads them).
 */
public final class CommandClickListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final Object target;
    public final int kind;

    public CommandClickListener(EditText input, Object target, int kind) {
        this.input = input;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsFragment fragment = (SettingsFragment) target;
        String command = input.getText().toString().trim();
        if (!command.isEmpty()) {
            String[] parts = command.split("=", 2);
            boolean value = parts.length < 2 || Boolean.parseBoolean(parts[1].trim());
            fragment.getViewModel().interactor.prefs.edit().putBoolean(parts[0].trim(), value).apply();
            Toast.makeText(fragment.getContext(), parts[0].trim() + " = " + value, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
