/*
 * Shows a service's collections as a multiple-choice list and saves the user's picks. onCreate
 * builds the views in code. onStart loads the collections on an io thread, and showCollections
 * fills the list and ticks each row whose id is in selectedIds. onStop drops any pending load or
 * save. save gathers the ticked rows and either sends them through the repository for the article
 * or hands their ids to saveHandler. onCreate must run before onStart and save, since both use
 * listView and statusView.
 */
package collections;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.issue.Article;
import app.offline.CollectionRepository;
import data.ItemList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import logging.Logger;

/**
 * "Save to collection": the user's collections as a list of check boxes, those the item is in
 * already checked. Save stores the checked ones: an article's through the collection repository
 * (queued while offline), a page set's through the dialog's saveHandler. extras are the tracking
 * details of where the dialog was opened.
 */
public class CollectionDialog extends Dialog {

    /** Stores the checked collections for what the dialog was opened on (a page set). */
    public interface SaveHandler {
        /**
         * collectionIds holds the ticked collections' ids in list order, and it is empty when none
         * are ticked.
         */
        void save(CollectionDialog dialog, Set<String> collectionIds);
    }

    public final Service service;
    public final JsonElement extras;
    public final Article article;
    /** The ids of the collections the item is in: checked when the list shows. */
    public final Set<String> selectedIds = new HashSet<>();
    public final List<Collection> collections = new ArrayList<>();
    public final CollectionRepository repository = new CollectionRepository();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public SaveHandler saveHandler;
    public ListView listView;
    public LoadingStatusView statusView;

    /**
     * Each id goes through String.valueOf, so numeric ids still match the collections' string ids.
     * A null set preselects nothing.
     */
    public CollectionDialog(Context context, Service service, JsonElement extras, Set<?> ids, Article article) {
        super(context);
        this.service = service;
        this.extras = extras;
        this.article = article;
        if (ids != null) {
            for (Object id : ids) {
                selectedIds.add(String.valueOf(id));
            }
        }
    }

    /**
     * No extras and no article, so save goes through saveHandler.
     */
    public CollectionDialog(Context context, Service service, Set<String> selectedIds) {
        this(context, service, null, selectedIds, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setTitle(R.string.save_to_collection);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        statusView = new LoadingStatusView(context);
        root.addView(statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        // Multiple choice lets several rows be ticked at once and lets save query isItemChecked
        // for each row.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Zero height with weight 1 makes the list fill the space between the status view and the
        // button.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button save = new Button(context);
        save.setText(R.string.btn_save);
        save.setOnClickListener(v -> save());
        root.addView(save, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading runs on every start, so reopening the dialog shows fresh collections.
        statusView.showLoading(null);
        // The load runs on io and results arrive on the main thread, because the callbacks touch
        // views. A failure shows its message in the status view.
        disposables.add(repository.loadCollections(service)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCollections, error -> statusView.showError(error.getMessage())));
    }

    @Override
    protected void onStop() {
        // clear disposes pending work so that no callback reaches the views after the stop. Unlike
        // dispose, it leaves the composite usable for the next onStart.
        disposables.clear();
        super.onStop();
    }

    /** The collections of the answer ({"items": [...]} or the array itself), checked as selected. */
    public final void showCollections(JsonElement response) {
        // Example: an object without items, such as an error body, gives an empty array and so the
        // empty-result state.
        JsonArray array = response.isJsonArray() ? response.getAsJsonArray()
                : response.isJsonObject() && response.getAsJsonObject().has("items")
                ? response.getAsJsonObject().getAsJsonArray("items") : new JsonArray();
        collections.clear();
        collections.addAll(ItemList.parse(array));
        List<String> names = new ArrayList<>();
        for (Collection collection : collections) {
            names.add(collection.name);
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < collections.size(); i++) {
            // Row i matches collections.get(i), because the adapter's names come from the same
            // list in the same order.
            listView.setItemChecked(i, selectedIds.contains(collections.get(i).id));
        }
        if (collections.isEmpty()) {
            statusView.showState(getContext().getString(R.string.collections_empty_result));
        } else {
            statusView.hide();
        }
    }

    /** Stores the checked collections, then closes. */
    public final void save() {
        // Linked sets keep the ticked collections in list order.
        Set<Collection> checked = new LinkedHashSet<>();
        Set<String> checkedIds = new LinkedHashSet<>();
        for (int i = 0; i < collections.size(); i++) {
            if (listView.isItemChecked(i)) {
                checked.add(collections.get(i));
                checkedIds.add(collections.get(i).id);
            }
        }
        // The dialog closes only after the repository completes. On error it stays open and shows
        // the message, so the user can try again.
        if (article != null) {
            disposables.add(repository.getCollections(service, article, checked)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // The article's ids are replaced, not added to, so unticked collections
                        // drop out.
                        article.ids.clear();
                        article.ids.addAll(checkedIds);
                        dismiss();
                    }, error -> {
                        Logger.TREE.error(error);
                        statusView.showError(error.getMessage());
                    }));
        } else {
            // Without a saveHandler, nothing is stored, but the dialog still closes.
            if (saveHandler != null) {
                saveHandler.save(this, checkedIds);
            }
            dismiss();
        }
    }
}
