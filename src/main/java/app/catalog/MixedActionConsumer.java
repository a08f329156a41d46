/*
 * Dispatches an RxJava callback by kind, with four branches. Kind 0 puts a Header entry ahead of
 * the newspaper suggestions, stores the success state in newspapersState and passes it to the
 * completion. Kind 1 finishes a comment image upload: it hides the progress bar and, for a
 * non-null JSON reply, adds an attachment whose preview shows the local file URI. Kind 2 refreshes
 * a thumbnail on any thumbnail event. Any other kind reads the issue id from JSON and sets the
 * selected pages, the issue and the enabled state on a page set view.
 */
package app.catalog;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.core.NetworkUtils;
import app.core.Resource;
import app.download4.NewspaperItem2;
import app.util.CollectionUtils;
import kotlin.jvm.functions.Function1;
import catalog.SearchSuggestion;
import events.ThumbnailEvent;
import io.reactivex.functions.Consumer;
import model.CommentAttachment;

public final class MixedActionConsumer implements Consumer {
    public final int kind;
    public final Object payload;
    public final Object target;

    public MixedActionConsumer(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        // 0 is View.VISIBLE, used when the attachment list is not empty.
        int visible = 0;
        switch (kind) {
            case 0:
                {
                    ArticleSearchViewModel articleSearchViewModel = (ArticleSearchViewModel) this.target;
                    Function1 completion = (Function1) this.payload;
                    List response = (List) obj;
                    // A response of two suggestions yields the Header then those two, three items
                    // in all; an empty response yields only the Header.
                    List suggestions = CollectionUtils.mutableListOf(new SearchSuggestion[]{SearchSuggestion.Header.INSTANCE});
                    suggestions.addAll(1, response);
                    // The assignment happens first, so the completion receives the same object now
                    // stored in newspapersState.
                    completion.invoke(articleSearchViewModel.newspapersState = Resource.toSuccess(articleSearchViewModel.newspapersState, suggestions, false, 2, null));
                    return;
                }
            case 1:
                {
                    AddCommentView addCommentView = (AddCommentView) this.target;
                    Uri uri = (Uri) this.payload;
                    JsonObject jsonObject = (JsonObject) obj;
                    // The progress bar is hidden before the null check, so a null reply still ends
                    // the upload indicator.
                    addCommentView.uploadProgress.setVisibility(View.GONE);
                    if (jsonObject != null) {
                        CommentAttachment commentAttachment = new CommentAttachment(jsonObject, uri);
                        addCommentView.attachments.add(commentAttachment);
                        // 8 is View.GONE; after the add the list is non-empty, so it is shown.
                        addCommentView.attachmentList.setVisibility(addCommentView.attachments.size() <= 0 ? 8 : visible);
                        ImageView preview = addCommentView.createAttachmentPreview(commentAttachment, addCommentView.attachmentList);
                        addCommentView.addAttachmentView(preview);
                        // The preview is filled from the local URI rather than loaded from a URL.
                        preview.setImageURI(uri);
                    }
                    return;
                }
            case 2:
                {
                    ThumbnailView thumbnailView = (ThumbnailView) this.target;
                    NewspaperItem2 newspaperItem2 = (NewspaperItem2) this.payload;
                    ThumbnailEvent event = (ThumbnailEvent) obj;
                    ThumbnailView.Companion companion = ThumbnailView.Companion;
                    thumbnailView.refresh(newspaperItem2);
                    return;
                }
            default:
                {
                    CreatePageSetContextView contextView = (CreatePageSetContextView) this.target;
                    Set pages = (Set) this.payload;
                    JsonElement element = (JsonElement) obj;
                    float scale = CreatePageSetContextView.SCALE;
                    Objects.requireNonNull(contextView);
                    // Needs an issue member holding a JSON primitive; when the member is absent,
                    // get returns null and the getAsString call throws.
                    String issueId = element.getAsJsonObject().get("issue").getAsString();
                    contextView.pageSetView.setSelectedPages(pages);
                    contextView.pageSetView.setIssueId(issueId);
                    // The view is enabled only if a network connection exists at this moment.
                    contextView.pageSetView.setEnabled(NetworkUtils.isConnected());
                    return;
                }
        }
    }
}
