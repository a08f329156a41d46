/*
 * Dispatches a click to one of seven actions chosen by the constructor's type. The actions are
 * sign-in on the account screen, moving between articles, the page toolbar title, selecting every
 * library issue, picking an image for a comment, removing an article from its details view, and
 * opening an issue after starting its download. Any type above 5 takes the last path. The target
 * is cast per type, so type and target must be supplied together.
 */
package accounts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.reading.seltanix.ArticleCommentsListener;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;

import app.ixdadex.ArticleFragment;
import events.ToolbarEvent;
import app.library.MyLibraryViewModel;
import logging.Logger2;
import ui.transitions.FragmentFactory;
import app.order.OrderFragment;

public final class ToolbarClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                final AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment)this.target;
                final AccountHeaderView.Listener listener = accountDetailsFragment.getAccountListener();
                // The account listener may be absent, and then sign-in is not triggered.
                if (listener != null) {
                    listener.onSignInClick();
                }
                return;
            }
            case 1: {
                final ArticleFragment articleFragment = (ArticleFragment)this.target;
                // With reversed navigation the offset is -1, so the same button moves the other
                // way.
                articleFragment.scrollByOffset(articleFragment.getReversedNavigation() ? -1 : 1);
                return;
            }
            case 2: {
                final PageViewToolbar pageViewToolbar = (PageViewToolbar)this.target;
                pageViewToolbar.onButtonClick(ToolbarEvent.ToolbarButton.Title, null);
                return;
            }
            case 3: {
                final MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel)this.target;
                myLibraryViewModel.selectedItems.addAll(myLibraryViewModel.issues);
                // The whole selected collection is emitted after the add, so observers receive the
                // full selection in one event.
                myLibraryViewModel.selectedIssues.onNext(myLibraryViewModel.selectedItems);
                return;
            }
            case 4: {
                final AddCommentView addCommentView = (AddCommentView)this.target;
                // The image picker opens only when checkAuthorized returns true.
                if (addCommentView.checkAuthorized()) {
                    // A PICK intent for any image type; the result returns to the activity under
                    // request code 30001, which its result handler has to match.
                    final Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    intent.putExtra("return-data", true);
                    try {
                        FragmentFactory.getActivity(addCommentView.getContext()).startActivityForResult(intent, 30001);
                    } catch (ActivityNotFoundException | NullPointerException e) {
                        Logger2.error(e);
                        Toast.makeText(addCommentView.getContext(), R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 5: {
                final ArticleDetailsView articleDetailsView =
                        ((ArticleCommentsListener)((RawCommentsThreadView)this.target).listener).detailsView;
                articleDetailsView.listener.onArticleRemoved(articleDetailsView.article);
                return;
            }
            default: {
                final OrderFragment orderFragment = (OrderFragment)this.target;
                OrderFragment.startDownload(orderFragment, 0, true, 4);
                final View selectedView = orderFragment.selectedView;
                final Object tag;
                if (selectedView != null) {
                    tag = selectedView.getTag();
                } else {
                    tag = null;
                }
                // Only a String tag counts as an issue id. A missing view, a null tag or another
                // tag type gives an empty id, so openIssue always receives a non-null string.
                String id = null;
                if (tag instanceof String) {
                    id = (String)tag;
                }
                final String issueId = id == null ? "" : id;
                orderFragment.getViewModel().openIssue(issueId);
                return;
            }
        }
    }

    public ToolbarClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
