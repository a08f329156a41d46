package app.collections.edit;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.google.android.material.textfield.TextInputLayout;

import app.offline.CollectionRepository;
import dialogs.EditCollectionDialog;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The edit-collection dialog with its save (ArticleActionClickListener kind 4): where the collection
 * is saved (online, or queued while offline) and the running save. The form's fields go by the
 * names the save reads.
 */
public class CollectionEditDialog extends EditCollectionDialog {
    public final CollectionRepository repository;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public TextInputLayout nameLayout;
    public CheckBox publicSwitch;

    public CollectionEditDialog(Context context, CollectionRepository repository, Collection collection) {
        super(context);
        this.repository = repository;
        this.collection = collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameLayout = nameInput;
        publicSwitch = publicCheckBox;
    }

    @Override
    public void dismiss() {
        disposables.clear();
        super.dismiss();
    }
}
