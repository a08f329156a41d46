package dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * The profile's collection picker dialog: once the sync it waits for is done it closes and hands
 * the collection to its callback (CallbackAdapter kind 8).
 */
public class ProfileDialog extends DialogFragment {
    public Object callback;

    public ProfileDialog() {
    }

    public ProfileDialog(Object callback) {
        this.callback = callback;
    }
}
