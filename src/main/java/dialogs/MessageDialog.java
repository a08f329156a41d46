package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.evsanor.kioskoymas.android.hc.R;

import app.ui3.ClickDispatcher;

/**
 * A message in a dialog: the "title" and "message" arguments and an OK button that closes it
 * (ClickDispatcher kind 2).
 */
public class MessageDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ClickDispatcher dismiss = new ClickDispatcher(this, 2);
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> dismiss.onClick(null))
                .create();
    }

    public static final class Companion {
    }
}
