/*
 * Routes one click to one of seven owners, picked by an integer fixed at construction, so one
 * listener class serves sign-in, toolbar, confirm, translation, collection, bookmark and banner
 * buttons. Most branches cast the owner and forward the click in a single call. The collection
 * branch does most of the work. It checks the name typed in the edit dialog and builds a create
 * request when the dialog has no collection and an update request otherwise. Each request is
 * either sent online or handled through the offline store, and its result reaches the dialog's
 * handlers on the main thread. The owner must be of the type its id expects, or the cast throws
 * ClassCastException.
 */
package app.ui3;

import accounts.FailureHandler;
import android.text.TextUtils;
import android.view.View;
import app.actions.QueuedAction;
import app.collections.edit.CollectionEditDialog;
import app.core.NetworkUtils;
import app.dialog2.BannerDialog;
import app.handlers.SuccessHandler;
import app.homefeed.FeedFunction;
import app.offline.CollectionFactory;
import app.offline.CollectionStore;
import app.offline.CollectionUpdateTask;
import app.offline.action.CreateCollectionAction;
import app.offline.action.UpdateCollectionAction;
import app.offline.CollectionRepository;
import app.ui.callbacks.BaseConfirmDialog;
import app.ui.callbacks.ConfirmDialog;
import com.google.gson.JsonObject;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.disposables.CompositeDisposable;
import events.ToolbarEvent;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

public final class ArticleActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int actionId;

    @Override
    public final void onClick(View view) {
        // Ids 0 through 5 have their own cases; any other value, negatives included, falls to the
        // banner dismissal in default.
        switch (this.actionId) {
            case 0:
                AuthorizationFragment authorizationFragment = (AuthorizationFragment) this.owner;
                authorizationFragment.validateInputs();
                break;
            case 1:
                PageViewToolbar pageViewToolbar = (PageViewToolbar) this.owner;
                pageViewToolbar.sendAction(ToolbarEvent.ToolbarButton.Radio, null);
                break;
            case 2:
                ConfirmDialog confirmDialog = (ConfirmDialog) this.owner;
                BaseConfirmDialog.Listener confirmListener = confirmDialog.listener;
                // A confirm dialog with no listener set simply ignores the click.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case 3:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.owner;
                // The notification is built from the view's own context with the
                // translation_disclaimer string and shown at once.
                articleDetailsView.getUserNotification().create(articleDetailsView.getContext(), null, articleDetailsView.getContext().getString(R.string.translation_disclaimer)).show();
                break;
            case 4:
                CollectionEditDialog collectionDialog = (CollectionEditDialog) this.owner;
                // Trimming first means a name of only spaces, such as "   ", becomes empty and is
                // rejected like a blank one.
                String name = collectionDialog.nameLayout.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    // On an empty name no progress is shown and no request is made; the error
                    // stays on the name field until the next click.
                    collectionDialog.nameLayout.setError(collectionDialog.getContext().getString(R.string.error_collection_name_not_empty));
                } else {
                    // Progress is shown before the request is built, so the dialog reflects the
                    // pending save on both the online and offline paths.
                    collectionDialog.showProgress();
                    CompositeDisposable disposables = collectionDialog.disposables;
                    CollectionRepository repository = collectionDialog.repository;
                    Collection collection = collectionDialog.collection;
                    boolean isPublic = collectionDialog.publicSwitch.isChecked();
                    Single request;
                    // A null collection means the dialog creates a new one; otherwise it edits the
                    // collection it was opened with and keeps its id.
                    if (collection == null) {
                        CollectionStore store = repository.store;
                        Service service = repository.service;
                        // Connectivity is checked once, at click time; if the network drops later,
                        // the online request fails through the failure handler.
                        if (NetworkUtils.isConnected()) {
                            // A create is a POST to collections/ with a compact JSON body, e.g.
                            // name Travel and a checked switch give
                            // {"name":"Travel","isPublic":true}.
                            ApiRequest apiRequest = new ApiRequest(service, "collections/");
                            JsonObject object = new JsonObject();
                            object.addProperty("name", name);
                            object.addProperty("isPublic", Boolean.valueOf(isPublic));
                            apiRequest.body = object.toString();
                            request = apiRequest.post();
                        } else {
                            // Offline, the create action is submitted to the store. Its result is
                            // mapped through a CollectionFactory holding the same name and flag,
                            // then through a FeedFunction bound to the store, so the caller still
                            // gets one Single.
                            Single submitted = store.submit(service, new CreateCollectionAction(name, isPublic));
                            CollectionFactory factory = new CollectionFactory(name, isPublic);
                            Single mapped = new SingleMap<>(submitted, factory);
                            FeedFunction saveFunction = new FeedFunction(store, 1);
                            request = new SingleMap<>(mapped, saveFunction);
                        }
                    } else {
                        CollectionStore store = repository.store;
                        Service service = repository.service;
                        if (NetworkUtils.isConnected()) {
                            String collectionId = collection.id;
                            // Updates go to a per-collection path, e.g. id abc gives
                            // collections/abc/, with the same two-field body sent by PUT.
                            ApiRequest apiRequest = new ApiRequest(service, String.format("collections/%s/", collectionId));
                            JsonObject object = new JsonObject();
                            object.addProperty("name", name);
                            object.addProperty("isPublic", Boolean.valueOf(isPublic));
                            apiRequest.body = object.toString();
                            request = apiRequest.put();
                        } else {
                            UpdateCollectionAction updateAction = new UpdateCollectionAction(collection.id, name, isPublic);
                            Completable sync;
                            // When localId is anything but -1, the update is wrapped in a
                            // QueuedAction and run as a Completable. When it is -1, the action is
                            // submitted to the store and only its completion is kept.
                            if (collection.localId.longValue() != -1L) {
                                QueuedAction queuedAction = new QueuedAction(updateAction, collection, 1);
                                sync = new CompletableFromAction(queuedAction);
                            } else {
                                Single submitted = store.submit(service, updateAction);
                                sync = new CompletableFromSingle<>(submitted);
                            }
                            CollectionUpdateTask updateTask = new CollectionUpdateTask(store, collection, name, isPublic);
                            SingleFromCallable localUpdate = new SingleFromCallable<>(updateTask);
                            // SingleDelayWithCompletable subscribes to sync first and runs the
                            // local update only after sync completes. A failed sync therefore
                            // skips the local write, and its error reaches the failure handler.
                            request = new SingleDelayWithCompletable<>(localUpdate, sync);
                        }
                    }
                    // Every path ends in this chain. The repository consumer runs on success on
                    // the emitting thread, before the switch to the main thread, and both dialog
                    // handlers then run on the main thread.
                    RepositoryConsumer successConsumer = new RepositoryConsumer(repository, 10);
                    Single result = new SingleDoOnSuccess<>(request, successConsumer).observeOn(AndroidSchedulers.mainThread());
                    SuccessHandler successHandler = new SuccessHandler(collectionDialog, 11);
                    FailureHandler failureHandler = new FailureHandler(collectionDialog, 7);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successHandler, failureHandler);
                    result.subscribe(observer);
                    // Adding the observer to the dialog's composite lets the dialog cancel the
                    // request by disposing that composite, after which neither handler is called.
                    disposables.add(observer);
                    break;
                }
                // Reached only from the empty-name branch; the save path breaks inside its else
                // block.
                break;
            case 5:
                ((ArticleToolsBlock.ArticleToolsListener) this.owner).onBookmarkClick(view);
                break;
            // Any id outside 0 to 5 closes the owning banner's dialog.
            default:
                ((BannerDialog) this.owner).dialog.dismiss();
                break;
        }
    }

    /**
     * Arguments are owner then id, and the owner must be of the type that the id's case casts to.
     */
    public ArticleActionClickListener(Object obj, int i) {
        this.actionId = i;
        this.owner = obj;
    }
}
