/*
 * Dispatches a click to one of seven unrelated screen actions, chosen by the type passed to the
 * constructor. The single target is cast to the class that type expects. Types 0 to 5 each have a
 * case, and any other value falls through to the feed-section action, so an unknown type fails
 * only at that cast. No state is kept beyond the two final fields.
 */
package accounts;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import menu.FeedSection;
import app.library.MyLibraryViewModel;
import app.order.OrderFragment;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((AccountDetailsFragment)this.target).menuHelper.show();
                return;
            case 1:
                KymWebViewerFragment.onNavigationClick((KymWebViewerFragment)this.target, view);
                return;
            case 2: {
                final MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel)this.target;
                // Turns on library selection mode; ToolbarActionListener type 3 turns it off
                // again.
                myLibraryViewModel.setSelectionMode(true);
                return;
            }
            case 3: {
                final BaseCommentsThreadView commentsThreadView = (RawCommentsThreadView)this.target;
                // The comment is posted only while the device is online; otherwise a toast says
                // so.
                if (commentsThreadView.addCommentView.isInternetAvailable()) {
                    commentsThreadView.addCommentView.postComment();
                }
                return;
            }
            case 4: {
                final OrderFragment orderFragment = (OrderFragment)this.target;
                final NewspaperDownloadProgress downloadProgress = orderFragment.downloadProgress;
                // A null progress yields null, which is not Disabled, so the download also starts
                // when no progress exists; only a progress in the Disabled state blocks it.
                if ((downloadProgress != null ? downloadProgress.getState() : null) != NewspaperDownloadProgress.State.Disabled) {
                    OrderFragment.startDownload(orderFragment, 2, false, 6);
                }
                return;
            }
            case 5: {
                ((SwitchCompat)this.target).performClick();
                return;
            }
            default: {
                final FeedSection feedSection = (FeedSection)this.target;
                feedSection.clickListener.onItemClick();
                return;
            }
        }
    }

    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
