/*
 * Dispatches an RxJava callback to one of two handlers chosen by kind, casting target and payload
 * to what that handler needs. Kind 0 handles a failed article search: it turns the view model's
 * search result into a server-error state, but only if that result still equals the payload
 * EmptyState, so a result that has since changed is left alone. Any other kind handles an uploaded
 * comment attachment. The JSON reply becomes a CommentAttachment that is added to the view's list,
 * shown as a preview and filled with the image at the payload URL.
 */
package app.catalog;

import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import java.util.Objects;

import app.core.Resource;
import app.di2.AppContainer;
import io.reactivex.functions.Consumer;
import images.ImageUrls;
import model.CommentAttachment;

public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept; every value other than 0 takes the attachment branch.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    public ActionConsumer(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ArticleSearchViewModel articleSearchViewModel = (ArticleSearchViewModel) this.target;
                Resource.EmptyState emptyState = (Resource.EmptyState) this.payload;
                Throwable th = (Throwable) obj;
                // If the state has moved on from the captured one, the error is dropped without
                // posting anything.
                if (Objects.equals(articleSearchViewModel.searchResultLiveData.getValue(), emptyState)) {
                    androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> searchResultLiveData = articleSearchViewModel.searchResultLiveData;
                    String string2 = AppContainer.getInstance().context.getString(R.string.error_contacting_server);
                    Resource.ErrorState errorState = new Resource.ErrorState<>(string2, true, null, 12);
                    // postValue lets this run off the main thread; observers receive the error
                    // later on the main thread.
                    searchResultLiveData.postValue(errorState);
                    return;
                }
                return;
            default:
                AddCommentView addCommentView = (AddCommentView) this.target;
                String attachmentUrl = (String) this.payload;
                JsonElement jsonElement = (JsonElement) obj;
                // Signals the view's handler with a fixed what-code before the attachment is
                // built.
                addCommentView.handler.sendEmptyMessage(200005);
                CommentAttachment commentAttachment = new CommentAttachment(jsonElement.getAsJsonObject());
                addCommentView.attachments.add(commentAttachment);
                // 0 is View.VISIBLE and 8 is View.GONE; after the add above the list holds at
                // least one item, so it is shown.
                addCommentView.attachmentList.setVisibility(addCommentView.attachments.size() > 0 ? 0 : 8);
                ImageView createAttachmentPreview = addCommentView.createAttachmentPreview(commentAttachment, addCommentView.attachmentList);
                addCommentView.addAttachmentView(createAttachmentPreview);
                // Glide loads the image at the URL parsed from the payload string into the new
                // preview, using the preview's own context.
                Glide.with(createAttachmentPreview.getContext()).load(ImageUrls.parse(attachmentUrl).url).into(createAttachmentPreview);
                return;
        }
    }
}
