package prompts;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog that hosts a dialog router's screens (the sign-up prompt shows the registration screen
 * in it). attachAction runs once the dialog is attached to its activity. It has no content of its
 * own, so it shows no window over the router's screens.
 */
public class PromptDialogFragment extends DialogFragment {
    public Runnable attachAction;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (attachAction != null) {
            attachAction.run();
        }
        setShowsDialog(false);
    }
}
