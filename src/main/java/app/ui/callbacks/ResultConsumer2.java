/*
 * Implements an RxJava Consumer with four behaviours chosen by kind, using first and second as the
 * objects that branch captured. Kind 0 sets an order switch from a boolean while the fragment's
 * hasSavedState flag is raised. Kind 1 removes a deleted comment from its thread when the server
 * reply reports success. Kind 2 opens either a publication search or a single issue for a search
 * hit. Any other kind writes a received string and a title into the issue order state.
 */
package app.ui.callbacks;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import adapters.AdBlockHolder.CommentUpdate;
import app.core.Maybe;
import app.di2.AppContainer;
import comments.Comment;
import comments.CommentThread;
import app.order.IssueOrderState;
import app.order.IssueOrderViewModel;
import app.search4.SearchAdapter;
import ui.transitions.FragmentFactory;
import catalog.Publication;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final /* synthetic */ class ResultConsumer2 implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;

    @Override // uo.Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                OemOrderFragment owner = (OemOrderFragment) this.first;
                SwitchCompat view = (SwitchCompat) this.second;
                Boolean isChecked = (Boolean) obj;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(view, "$switch");
                // hasSavedState is true only while setChecked runs, so SwitchCheckListener, which
                // does nothing while the flag is set, ignores this change and does not send it on
                // as a user action.
                owner.hasSavedState = true;
                Intrinsics.checkNotNullExpressionValue(isChecked, "it");
                view.setChecked(isChecked.booleanValue());
                owner.hasSavedState = false;
                return;
            case 1:
                BaseCommentsThreadView commentsThread = (BaseCommentsThreadView) this.first;
                CommentUpdate commentRequest = (CommentUpdate) this.second;
                JsonElement jsonElement = (JsonElement) obj;
                int initialState = BaseCommentsThreadView.initialState;
                commentsThread.dismissProgress();
                // The progress indicator is dismissed first in every case; only a reply whose ok
                // field is true changes the thread.
                if (jsonElement != null && jsonElement.getAsJsonObject().get("ok").getAsBoolean()) {
                    CommentThread commentThread = commentsThread.thread;
                    Comment comment = commentRequest.comment;
                    // The comment is removed from both the list and the id map, and the count
                    // drops by one, so all three stay in step; for example, a thread of 5 comments
                    // goes to 4, and the article's commentCount is set to 4 as well.
                    commentThread.comments.remove(comment);
                    commentThread.commentsById.remove(comment.id);
                    commentThread.commentsCount--;
                    commentsThread.article.commentCount = commentsThread.thread.commentsCount;
                    commentsThread.onCommentsChanged();
                    return;
                }
                return;
            case 2:
                SearchAdapter adapter = (SearchAdapter) this.first;
                Publication publication = (Publication) this.second;
                Maybe maybe = (Maybe) obj;
                int initialValue = SearchAdapter.INITIAL_VALUE;
                Objects.requireNonNull(adapter);
                Publication value = (Publication) maybe.value;
                // An empty Maybe does nothing.
                if (value != null) {
                    // A publication with at least one supplement opens a publication search for
                    // the captured title and cid instead of going straight to an issue.
                    if (value.supplementCount > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("search_text", publication.title);
                        intent.putExtra("issue_cid", publication.cid);
                        intent.putExtra("requestForResult", 511);
                        AppContainer.getInstance().getPreferenceManager().pushFragmentWithIntent(FragmentFactory.createPublicationFragment(adapter.getHostContext()), intent);
                        return;
                    }
                    // The issue date is formatted as yyyyMMdd in the US locale, so the digits do
                    // not depend on the device's locale.
                    String format = new SimpleDateFormat("yyyyMMdd", Locale.US).format(value.issueDate);
                    // This branch uses the cid of the loaded value, while the supplement branch
                    // above uses the captured publication's cid.
                    AppContainer.getInstance().getPreferenceManager().pushFragmentForIssue(FragmentFactory.createIssueFragment(adapter.getHostContext()), value.cid, null, format, 511);
                    return;
                }
                return;
            default:
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.first;
                String str = (String) this.second;
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(issueOrderViewModel, "this$0");
                Intrinsics.checkNotNullParameter(str, "$title");
                // The new state is copied from stateSource's current value, not from
                // stateLiveData, with the received string and the captured title as the fifth and
                // sixth arguments.
                issueOrderViewModel.stateLiveData.setValue(IssueOrderState.copy((IssueOrderState) issueOrderViewModel.stateSource.getValue(), null, null, false, false, str2, str, null, null, null, null, false, false, false, false, false, null, null, false, false, false, null, null, null, null, false, false, false, null, false, false, 1073741775));
                return;
        }
    }

    public /* synthetic */ ResultConsumer2(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }
}
