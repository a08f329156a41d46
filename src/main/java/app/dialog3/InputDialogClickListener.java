/*
 * Handles a dialog button press by closing the dialog and passing the text typed into an EditText
 * to a Consumer callback.
 */
package app.dialog3;

import android.content.DialogInterface;
import android.widget.EditText;

import io.reactivex.functions.Consumer;
import logging.Logger2;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    
    public final Consumer callback;
    public final EditText input;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Consumer callback = this.callback;
        EditText input = this.input;
        // The dialog is dismissed before the callback runs, so it closes even when the callback
        // throws.
        dialogInterface.dismiss();
        try {
            callback.accept(input.getText().toString());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public InputDialogClickListener(Consumer callback, EditText input) {
        this.callback = callback;
        this.input = input;
    }
}
