package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatDialog;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Creates or edits a bookmarks collection: its name, whether it is public, and (for a shared
 * collection) its sharing section. The collection's events (app.catalog.CompositeHandler kind 7)
 * drive it: the form is shown, filled from a collection, applied or the dialog closed.
 */
public class EditCollectionDialog extends AppCompatDialog {
    /** The state of a dialog that shows its form (no request running). */
    public static final int DEFAULT_STATE = 0;

    public View form;
    public View progress;
    public View sharingSection;
    public TextInputLayout nameInput;
    public CheckBox publicCheckBox;
    /** The collection being edited; null for a new one. */
    public Collection collection;
    public int state = DEFAULT_STATE;

    public EditCollectionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_collection);
        form = findViewById(R.id.edit_collection_form);
        progress = findViewById(R.id.edit_collection_progress);
        sharingSection = findViewById(R.id.edit_collection_sharing);
        nameInput = findViewById(R.id.edit_collection_name);
        publicCheckBox = findViewById(R.id.edit_collection_public);
    }

    /** Shows the form (after a request, or to start editing). */
    public void showForm() {
        state = DEFAULT_STATE;
        form.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    /** A save runs: the form gives way to the progress. */
    public void showProgress() {
        state = 1;
        form.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * A save came back: with an error the form shows it and stays, otherwise the saved collection is
     * kept and the dialog closes unless keepOpen.
     */
    public void applyResult(Collection saved, Throwable error, boolean keepOpen) {
        if (error != null) {
            showForm();
            nameInput.setError(error.getMessage());
            return;
        }
        collection = saved;
        if (keepOpen) {
            showForm();
        } else {
            dismissDialog();
        }
    }
}
