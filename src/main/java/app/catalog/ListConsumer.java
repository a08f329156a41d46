/*
 * Dispatches an RxJava callback by kind. Kind 0 turns a failed article search into a server-error
 * state, but only while searchResultLiveData still equals the captured EmptyState. Kind 1 takes a
 * Pair of newspapers and hub items and sets both LiveData values on the PublicationViewModel. It
 * then runs a ShowItemsRetryAction with the payload list through loadSafely. Any other kind
 * refreshes a MyLibraryThumbnailView with the payload item, whatever item action arrived.
 */
package app.catalog;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import java.util.List;
import java.util.Objects;

import app.core.Resource;
import app.download4.NewspaperItem2;
import app.home2.PublicationViewModel;
import app.home2.ShowItemsRetryAction;
import android.util.Pair;
import app.di2.AppContainer;
import events.ItemActionEvent;
import io.reactivex.functions.Consumer;

public final class ListConsumer implements Consumer {
    public final int kind;
    public final Object payload;
    public final Object target;

    public ListConsumer(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i == 0) {
            ArticleSearchViewModel articleSearchViewModel = (ArticleSearchViewModel) this.target;
            Resource.EmptyState emptyState = (Resource.EmptyState) this.payload;
            Throwable th = (Throwable) obj;
            // If the state differs from the captured one, the error is not posted.
            if (Objects.equals(articleSearchViewModel.searchResultLiveData.getValue(), emptyState)) {
                androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> searchResultLiveData = articleSearchViewModel.searchResultLiveData;
                String string2 = AppContainer.getInstance().context.getString(R.string.error_contacting_server);
                Resource.ErrorState errorState = new Resource.ErrorState<>(string2, true, null, 12);
                searchResultLiveData.postValue(errorState);
            }
        } else if (i == 1) {
            PublicationViewModel publicationViewModel = (PublicationViewModel) this.target;
            List list = (List) this.payload;
            Pair pair = (Pair) obj;
            List newspapers = (List) pair.first;
            List hubs = (List) pair.second;
            // setValue, not postValue, so this branch must run on the main thread; both values are
            // set before the retry action runs.
            publicationViewModel.newspapers.setValue(newspapers);
            publicationViewModel.hubItems.setValue(hubs);
            publicationViewModel.loadSafely(new ShowItemsRetryAction(publicationViewModel, list));
        } else {
            ThumbnailView thumbnailView = (MyLibraryThumbnailView) this.target;
            NewspaperItem2 newspaperItem2 = (NewspaperItem2) this.payload;
            ItemActionEvent.ItemActionType itemActionType = (ItemActionEvent.ItemActionType) obj;
            int i2 = MyLibraryThumbnailView.VIEW_TYPE;
            // The action type is not consulted, so every event triggers a refresh.
            thumbnailView.refresh(newspaperItem2);
        }
    }
}
