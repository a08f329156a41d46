package app.core;

import android.content.DialogInterface;

import app.settings2.SettingsFragment;

/**
 * Kind 1 is the server list of the debug settings: the picked server is stored for the next start
 * (AppContainer reads it then) and shown on its row.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final String[] choices;
    public final Object target;
    public final int kind;

    public DialogActionListener(String[] choices, Object target, int kind) {
        this.choices = choices;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsFragment fragment = (SettingsFragment) target;
        fragment.getViewModel().serviceConfig.setServiceName(choices[which]);
        fragment.getBinding().sectionDebug.itemServiceName.setDescription(choices[which]);
        dialog.dismiss();
    }
}
