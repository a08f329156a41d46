/*
 * Routes one stream value to one of seven handlers chosen by kind: the library list, a hub reload,
 * presenter bitmaps, player wiring, image sizing, page bitmaps and dismissing the error dialog.
 * The target is cast to a different type for each kind, so every instance must be built with the
 * target its kind expects. Any kind above 5 is handled as the error case.
 */
package app.library;

import accounts.ResponseConsumer;

import app.analytics.TaggedConsumer;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.article.presenter.ArticlePresenter;
import app.article.presenter.ArticlePresenter2;
import app.article.presenter.IssueReaderPresenter;

import catalog.DispatchingConsumer;

import com.evsanor.pressreader.android.view.SelectableViewPage;

import app.core.Maybe;
import app.download.Issue;

import dialogs.ErrorDialogController;

import io.reactivex.functions.Consumer;

import gallery.ImagesHolder;

import app.issue2.ActionHandler;

import app.home2.PublicationsHubViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import io.reactivex.internal.functions.Functions;

import app.fetch.PlayerEvent;
import app.fetch.PlayerState;
import app.fetch.PlayerViewModel;

import events2.DataProviderEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.radio.RadioDataType;

/**
 * Consumer shared by several screens; {@code kind} selects what is done with the value.
 */
public final class CatalogConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public CatalogConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            
            // Ends the loading state before the list is published, so loadingState observers see
            // false first.
            case 0:
                MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel) target;
                List<Issue> list = (List<Issue>) t;
                Intrinsics.checkNotNullParameter(myLibraryViewModel, "this$0");
                myLibraryViewModel.loading = false;
                myLibraryViewModel.loadingState.onNext(Boolean.FALSE);
                myLibraryViewModel.issuesList.onNext(list);
                break;
case 1:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) target;
                // The number itself is ignored; any emission clears the books and reloads the
                // sections.
                Integer num = (Integer) t;
                Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                publicationsHubViewModel.booksRepository.clear();
                publicationsHubViewModel.loadSections();
                break;
case 2:
                ArticlePresenter2 articlePresenter = (ArticlePresenter2) target;
                Maybe maybe = (Maybe) t;
                Objects.requireNonNull(articlePresenter);
                Object value = maybe.value;
                // An empty Maybe emits nothing, so bitmapSubject only carries real bitmaps.
                if (value != null) {
                    articlePresenter.bitmapSubject.onNext((Bitmap) value);
                    break;
                }
                break;
case 3:
                
                PlayerViewModel playerViewModel = (PlayerViewModel) target;
                DataProviderEvent dataProviderEvent = (DataProviderEvent) t;
                Objects.requireNonNull(playerViewModel);
                ArticlePresenter2 provider = dataProviderEvent.provider;
                // The provider replaces the playlist even when it is null; a non-null provider
                // gets the player as its displayStyle.
                playerViewModel.playlist = provider;
                if (provider != null) {
                    provider.displayStyle = playerViewModel;
                }
                // IssueReaderPresenter is checked before ArticlePresenter and the first match
                // wins; anything else, null included, counts as ARTICLE.
                RadioDataType articleType = provider instanceof IssueReaderPresenter ? RadioDataType.ISSUE
                        : provider instanceof ArticlePresenter ? RadioDataType.FEED : RadioDataType.ARTICLE;

                playerViewModel.emitEffect(new PlayerEvent.RadioTypeDetected(articleType));
                playerViewModel.emitState(new PlayerState.TimelineState());
                // Each of the three subscriptions below goes into the player's disposables, so
                // clearing those stops them. Bitmaps arrive on the emitting thread, while actions
                // and listener events arrive on the main thread.
                ArticlePresenter2 playlist = playerViewModel.playlist;
                if (playlist != null) {
                    DispatchingConsumer dispatchingConsumer = new DispatchingConsumer(playerViewModel, 8);
                    
                    playerViewModel.disposables.add(playlist.bitmapSubject.subscribe(dispatchingConsumer));
                }
                ArticlePresenter2 actionSource = playerViewModel.playlist;
                if (actionSource != null) {
                    ActionHandler actionHandler = new ActionHandler(playerViewModel, actionSource, 1);
                    
                    playerViewModel.disposables.add(actionSource.actionEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(actionHandler));
                }
                ArticlePresenter2 listenerSource = playerViewModel.playlist;
                if (listenerSource != null) {
                    TaggedConsumer taggedConsumer = new TaggedConsumer(playerViewModel, 9);
                    
                    ResponseConsumer responseConsumer = new ResponseConsumer(playerViewModel, 9);
                    
                    playerViewModel.disposables.add(listenerSource.listeners.observeOn(AndroidSchedulers.mainThread()).subscribe(taggedConsumer, responseConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                    break;
                }
                break;

            case 4:
                ImagesHolder.ImageConsumer imageConsumer = (ImagesHolder.ImageConsumer) target;
                Bitmap bitmap = (Bitmap) t;
                // Keeps the bitmap's aspect ratio at the view's current height: width = viewHeight
                // / bitmapHeight * bitmapWidth. For example, a 300-high view and a 600x800 bitmap
                // give 225. Before layout the view height is 0, so the width becomes 0.
                ViewGroup.LayoutParams layoutParams = imageConsumer.imageView.getLayoutParams();
                layoutParams.width = (int) 
                    ((((float) imageConsumer.imageView.getHeight()) / 1.0f) 
                    / ((float) bitmap.getHeight()) 
                    * ((float) bitmap.getWidth()));
                imageConsumer.imageView.setLayoutParams(layoutParams);
                imageConsumer.imageView.setImageBitmap(bitmap);
                break;

            case 5:
                ((SelectableViewPage) target).setImageBitmap((Bitmap) t);
                break;

            default:
                // Every kind other than 0 to 5 ends here; the error is not inspected, and the
                // dialog is only dismissed.
                ErrorDialogController errorDialogController = (ErrorDialogController) target;
                Throwable error = (Throwable) t;
                errorDialogController.dismiss();
                break;
        }
    }
}
